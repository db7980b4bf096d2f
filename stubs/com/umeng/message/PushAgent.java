package com.umeng.message;

import android.content.Context;

import java.util.UUID;

/** Stand-in for the push SDK (a push service, not rebuilt here): register answers with a device token it makes. */
public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Answers onSuccess at once with a random token and never calls onFailure.
     */
    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString().replace("-", "") + "push");
    }

    public void onAppStart() {
    }
}
