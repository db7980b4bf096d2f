package com.game.sdk.domain;

/** Stand-in for the channel SDK's role submit callback. */
public interface SubmitRoleInfoCallBack {
    void submitSuccess();

    void submitFail(String msg);
}
