package com.yunva.im.sdk.lib;

import android.app.Application;

/** Stand-in for the voice chat SDK (a device service, not rebuilt here): init and release keep a state. */
public class YvLoginInit {
    private static String appId;

    /**
     * Only stores the app id and starts nothing.
     */
    public static void initApplicationOnCreate(Application application, String yunvaAppId) {
        appId = yunvaAppId;
    }

    public static void release() {
        appId = null;
    }

    public static boolean isInited() {
        return appId != null;
    }
}
