package com.game.sdk.domain;

/** Stand-in for the channel SDK's pay result: the money paid. */
public class PaymentCallbackInfo {
    public float money;
}
