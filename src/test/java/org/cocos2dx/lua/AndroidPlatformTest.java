/*
 * Each test starts from a fresh AppActivity, after setUp has cleared AndroidPlatform's kept
 * instance and the channel's paid flag. It then calls AndroidPlatform or GyyxSDKUnify as the game
 * would, and waits with waitFor until an activity field, a toast or a request recorded by the
 * server shows the answer. The server serves the whole class, so tests compare request counts
 * against counts taken before their own call, and they read the newest body with last. Starting
 * the activity replaces the default uncaught-exception handler, so that handler is saved before
 * every test and restored after it.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.platform.GyyxSDKUnify;

import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.RoleInfo;
import com.yunva.im.sdk.lib.YvLoginInit;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.StandInTest;

/**
 * The game's calls on AndroidPlatform, each from a started AppActivity through GyyxSDKUnify, the
 * channel adapter, the channel stand-in and the stand-in server, to the AppActivity callback.
 */
public class AndroidPlatformTest extends StandInTest {
    private static final String ORDERS = "/api/v1/sdk/orders";
    private static final String SESSIONS = "/api/v1/sdk/sessions";

    /**
     * Saved before start replaces it. Without the restore, each test's handler would wrap the
     * previous test's one.
     */
    private Thread.UncaughtExceptionHandler jvmHandler;
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Cleared so that AndroidPlatform state from an earlier test's activity does not carry
        // into this one.
        AndroidPlatform._inst = null;
        // HuosdkManager is one instance for the whole run, so a paid flag left true by an earlier
        // test would turn the unpaid cases into paid ones.
        HuosdkManager.getInstance().setPaid(false);
        start();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    /** AppActivity as the game starts it, waited on until init has handed over the fingerprint. */
    private void start() throws Exception {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        final AppActivity a = controller.get();
        waitFor(() -> a.lifeFinger != null);
        activity = a;
    }

    private String recharge(String json) throws Exception {
        // Cleared first so the wait below ends on this recharge's answer, not on the one left by
        // the previous call.
        activity.rechargeResult = null;
        AndroidPlatform.getInst().recharge(json);
        waitFor(() -> activity.rechargeResult != null);
        return activity.rechargeResult;
    }

    /**
     * The price is spliced in unquoted, so it arrives as a JSON number, while the order is quoted;
     * pay("6", " ") therefore gives an order number that is a single space.
     */
    private static String pay(String price, String order) {
        return "{\"rechargeAmount\":" + price + ",\"itemName\":\"元宝\",\"serverId\":\"s7\",\"userName\":\"r1\","
                + "\"userId\":\"role9\",\"userLevel\":\"12\",\"orderNo\":\"" + order + "\"}";
    }

    private static String role(String level) {
        return "{\"roleId\":\"role9\",\"roleName\":\"r1\",\"roleLevel\":\"" + level + "\",\"serverId\":\"s7\","
                + "\"serverName\":\"七区\",\"roleCTime\":\"1700000042\",\"roleLevelMTime\":\"1700000142\"}";
    }

    /**
     * Newest body the server recorded for path. With none recorded, get(-1) throws
     * IndexOutOfBoundsException, so callers wait for the request first.
     */
    private static Map<String, String> last(String path) {
        List<Map<String, String>> all = server.received(path);
        return all.get(all.size() - 1);
    }

    @Test
    public void laterStartReadsTheFingerprintKeptInGyyxsdkInfo() throws Exception {
        String kept = activity.getSharedPreferences("gyyxsdk_info", Context.MODE_PRIVATE).getString("finger_print", "");
        int asked = server.received("/api/Device/glfp/").size();
        // A second start must hand over the kept value without asking the server again, so the
        // fingerprint request count stays the same.
        start();
        assertEquals(kept, activity.lifeFinger);
        assertEquals(asked, server.received("/api/Device/glfp/").size());
    }

    @Test
    public void loginHandsTheUnifyTokenToTheGame() throws Exception {
        int sessions = server.received(SESSIONS).size();
        AndroidPlatform.getInst().showLoginUI();
        waitFor(() -> activity.loginResult != null);
        // The game gets code 0 and a message of token= followed by exactly 32 lowercase hex
        // digits. The message is passed to assertTrue so that a mismatch prints it.
        assertTrue(activity.loginResult, activity.loginResult.matches("\\{\"code\":0,\"msg\":\"token=[0-9a-f]{32}\"\\}"));
        // Counted against the number taken before the call, because session requests from earlier
        // tests stay recorded.
        assertEquals(sessions + 1, server.received(SESSIONS).size());
        Map<String, String> session = last(SESSIONS);
        assertFalse(session.get("userId").isEmpty());
        assertFalse(session.get("token").isEmpty());
        assertEquals("1056", session.get("clientId"));
        assertFalse(server.receivedInClear(SESSIONS));
    }

    @Test
    public void refusedSessionChannelErrorOrCancelShowsLoginAgain() throws Exception {
        // the server refuses a session signed with another key: err_message toast, then login again
        GyyxSdkBaseAdapter.mConfig.setClientKey("0000000000000000");
        try {
            AndroidPlatform.getInst().showLoginUI();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            GyyxSdkBaseAdapter.mConfig.setClientKey(CLIENT_KEY);
        }
        // The refusal gives the error toast and still no answer to the game. The login shown
        // again, now signed with the right key, is what the next wait sees succeed.
        assertEquals("登陆失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(activity.loginResult);
        waitFor(() -> activity.loginResult != null);

        // channel error (-1): its message as a toast, then login again
        activity.loginResult = null;
        ShadowToast.reset();
        // The code is used for one login only; HuosdkManager resets it to 0 when it answers.
        HuosdkManager.getInstance().failNextLogin(-1);
        AndroidPlatform.getInst().showLoginUI();
        waitFor(() -> activity.loginResult != null);
        assertEquals("login failed", ShadowToast.getTextOfLatestToast());

        // channel cancel (-2): login is shown again and that one signs in
        activity.loginResult = null;
        int sessions = server.received(SESSIONS).size();
        // A cancel gives the game no answer: login is shown again, and that second attempt, with
        // no code left, signs in and adds exactly one session.
        HuosdkManager.getInstance().failNextLogin(-2);
        AndroidPlatform.getInst().showLoginUI();
        waitFor(() -> activity.loginResult != null);
        assertEquals(sessions + 1, server.received(SESSIONS).size());
    }

    @Test
    public void logoutRestartsTheGame() throws Exception {
        AndroidPlatform.getInst().logout();
        assertEquals(1, activity.restartCount);
    }

    @Test
    public void rechargePaidOrdersFromTheServerWithTheEnterGameRole() throws Exception {
        // The user id and the enter-game role must be set first, because the order sent to the
        // server takes userId, serverFlag and gameRoleId from them.
        AndroidPlatform.getInst().setUserId("10086");
        AndroidPlatform.getInst().postEnterGameLog(role("12"));
        HuosdkManager.getInstance().setPaid(true);
        assertEquals("{\"code\":0}", recharge(pay("6", "G-1")));
        Map<String, String> order = last(ORDERS);
        assertEquals("G-1", order.get("gameOrderNo"));
        assertEquals("10086", order.get("userId"));
        // The whole-number amount 6 from the JSON reaches the order as 6.0.
        assertEquals("6.0", order.get("rmb"));
        assertEquals("s7", order.get("serverFlag"));
        assertEquals("role9", order.get("gameRoleId"));
        assertFalse(server.receivedInClear(ORDERS));
    }

    @Test
    public void rechargeUnpaidCancelledOrWithoutAnOrder() throws Exception {
        AndroidPlatform.getInst().setUserId("10086");
        // The paid flag is still false from setUp, so the channel answers paymentError -1 and the
        // game gets code 2 with the failed-payment toast.
        assertEquals("{\"code\":2}", recharge(pay("6", "G-2")));
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        HuosdkManager.getInstance().cancelNextPay();
        // A user cancel (paymentError -2) maps to code 1 rather than the failure code 2.
        assertEquals("{\"code\":1}", recharge(pay("6", "G-3")));

        // no server to give an order: unknown-error toast
        server.stop();
        try {
            assertEquals("{\"code\":2}", recharge(pay("6", "G-4")));
        } finally {
            server = StandInServer.start(FILES, CLIENT_KEY, APP_KEY);
        }
        assertEquals("未知错误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeParamJudgeRefusesBeforeAnyOrder() throws Exception {
        // Counted before the four refusals below, which must leave it unchanged; this shows the
        // checks run before any order is requested.
        int orders = server.received(ORDERS).size();
        AndroidPlatform.getInst().setUserId("10086");
        // An amount of 0 and then an order number of only a space both give the parameter toast,
        // so a blank order counts as missing.
        assertEquals("{\"code\":2}", recharge(pay("0", "G-3")));
        assertEquals("充值参数有误", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"code\":2}", recharge(pay("6", " ")));
        assertEquals("充值参数有误", ShadowToast.getTextOfLatestToast());
        // Just over 100000, so the over-limit check fires rather than the parameter check.
        assertEquals("{\"code\":2}", recharge(pay("100000.5", "G-4")));
        assertEquals("充值金额不能大于10万元", ShadowToast.getTextOfLatestToast());
        AndroidPlatform.getInst().setUserId("");
        assertEquals("{\"code\":2}", recharge(pay("6", "G-5")));
        assertEquals("用户id不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.received(ORDERS).size());
    }

    @Test
    public void enterGameLogReachesTheServer() throws Exception {
        AndroidPlatform.getInst().setUserId("10086");
        // Counted first, so the wait ends when this call's log arrives; logs from earlier tests
        // stay recorded.
        int before = server.received("/api/v1/sdk/statics/games/entrance").size();
        AndroidPlatform.getInst().postEnterGameLog(role("12"));
        waitFor(() -> server.received("/api/v1/sdk/statics/games/entrance").size() > before);
        Map<String, String> log = last("/api/v1/sdk/statics/games/entrance");
        assertEquals("role9", log.get("roleId"));
        assertEquals("12", log.get("roleLevel"));
        assertEquals("s7", log.get("serverId"));
        assertEquals("10086", log.get("userId"));
    }

    @Test
    public void levelUpLogSubmitsTheRoleToTheChannel() throws Exception {
        // No wait is needed: the role has reached HuosdkManager.setRoleInfo before this call
        // returns.
        AndroidPlatform.getInst().postUserLevelUpGameLog(role("13"));
        RoleInfo info = HuosdkManager.getInstance().getRoleInfo();
        assertEquals("role9", info.getRole_id());
        assertEquals("r1", info.getRole_name());
        assertEquals("s7", info.getServer_id());
        assertEquals("1700000042", info.getRolelevel_ctime());
        assertEquals("1700000142", info.getRolelevel_mtime());
        assertEquals("13", info.getRole_level());
    }

    @Test
    public void updateLogsCarryTheUpdateId() throws Exception {
        AndroidPlatform.getInst().postUpdatingGameLog("up-7");
        AndroidPlatform.getInst().postUpdatedGameLog("up-7");
        // Both logs are posted first and then waited on together, since each goes out on the app's
        // own threads.
        waitFor(() -> !server.received("/api/v1/sdk/statics/games/updating").isEmpty()
                && !server.received("/api/v1/sdk/statics/games/updated").isEmpty());
        assertEquals("up-7", last("/api/v1/sdk/statics/games/updating").get("updateDataId"));
        Map<String, String> done = last("/api/v1/sdk/statics/games/updated");
        assertEquals("up-7", done.get("updateDataId"));
        assertEquals("true", done.get("updateIsSuccess"));
    }

    @Test
    public void lifecycleDrivesTheFloatViewAndReleases() throws Exception {
        assertTrue(HuosdkManager.getInstance().isFloatViewShown());
        ShadowLog.clear();
        // Request code 7 and result 0 are arbitrary. The only check is that a GYYX_SDK log ending
        // in activityResult follows.
        activity.onActivityResult(7, 0, new Intent());
        activity.onNewIntent(new Intent());
        assertTrue(ShadowLog.getLogsForTag("GYYX_SDK").stream().anyMatch(l -> l.msg.endsWith("activityResult")));
        assertTrue(ShadowLog.getLogsForTag("GYYX_SDK").stream().anyMatch(l -> l.msg.endsWith("newIntent")));
        // Pausing and stopping must remove the float view. Destroying must recycle the channel SDK
        // and release YvLoginInit.
        controller.pause().stop();
        assertFalse(HuosdkManager.getInstance().isFloatViewShown());
        controller.destroy();
        assertTrue(HuosdkManager.getInstance().isRecycled());
        assertFalse(YvLoginInit.isInited());
    }

    @Test
    public void exitCompletes() throws Exception {
        // An array lets the anonymous listener set the flag. It is read right after exit returns,
        // so completion must happen on the calling thread.
        final boolean[] completed = {false};
        GyyxSDKUnify.getInstance().exit(activity, new GyyxListener() {
            public void onComplete(Bundle data) { completed[0] = true; }
            public void onError(Bundle data) { }
            public void onCancel() { }
            public void onException(Exception e) { }
        });
        assertTrue(completed[0]);
    }

    @Test
    public void userCenterFollowsTheMethodListAndToastTips() throws Exception {
        AndroidPlatform.getInst().showUserCenter();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AndroidPlatform.getInst().showToastTips("请先登录");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        AndroidPlatform.getInst().showToastTips("网络异常");
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uncaughtExceptionIsReportedThenHandedOn() throws Exception {
        final Throwable[] handedOn = {null};
        // Installed before start so that the handler AppActivity sets during start has this one to
        // hand on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        start();
        RuntimeException crash = new IllegalStateException("boom in game");
        // Calls the installed handler directly rather than throwing, so the test thread survives.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        waitFor(() -> !server.received("/api/v1/sdk/statics/exception").isEmpty());
        Map<String, String> log = last("/api/v1/sdk/statics/exception");
        // The report carries the exception's message, and the very same Throwable is then passed
        // to the earlier handler.
        assertTrue(log.get("exceptionInformation").contains("boom in game"));
        assertEquals("1056", log.get("clientId"));
        assertEquals(crash, handedOn[0]);
    }
}
