package com.game.sdk.listener;

/** Stand-in for the channel SDK's init callback. */
public interface OnInitSdkListener {
    void initSuccess(String code, String msg);

    void initError(String code, String msg);
}
