/*
 * Starts AppActivity once with the app's logs printed to standard output. It waits until init has
 * handed over the fingerprint and sent its single launch log, then checks the values handed to the
 * game and prints them on one line.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.yunva.im.sdk.lib.YvLoginInit;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import standin.StandInTest;

/**
 * The start: AppActivity under Robolectric, as the game starts it (README's start command runs this
 * class and shows what it printed).
 */
public class AppActivityStartTest extends StandInTest {

    @Test
    public void startInitialisesTheSdkAndHandsTheValuesToTheGame() throws Exception {
        ShadowLog.stream = System.out;
        final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Requiring exactly one launch log makes the wait time out if init sends two before the
        // check runs.
        waitFor(() -> activity.lifeFinger != null && server.received("/api/v1/sdk/statics/games/launch/log").size() == 1);

        // method list of res/raw/config: no user center; exit comes from the channel adapter (false)
        assertEquals(1, activity.btnIndex);
        assertEquals(0, activity.btnStatus);
        assertEquals(0, activity.isShowQuitGameBySDK);
        assertNotNull(activity.umengDeviceToken);
        assertTrue(YvLoginInit.isInited());

        Map<String, String> launch = server.received("/api/v1/sdk/statics/games/launch/log").get(0);
        assertEquals("1056", launch.get("clientId"));
        assertFalse(server.received("/api/Device/glfp/").isEmpty());
        // The fingerprint kept in gyyxsdk_info must be the one handed to the game, so that a later
        // start can reuse it.
        String kept = activity.getSharedPreferences("gyyxsdk_info", Context.MODE_PRIVATE).getString("finger_print", "");
        assertFalse(kept.isEmpty());
        assertEquals(kept, activity.lifeFinger);
        System.out.println("AppActivity started: setBtnsStatus(" + activity.btnIndex + ", " + activity.btnStatus
                + "), setIsShowQuitGameBySDK(" + activity.isShowQuitGameBySDK + "), setLifeFinger(" + activity.lifeFinger
                + "), OnUmengLoginFinish(" + activity.umengDeviceToken + ")");
    }
}
