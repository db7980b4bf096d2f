/*
 * Drives the SDK's login screens under Robolectric against the server held by StandInTest,
 * checking what each screen sends, what it stores in the gyyxsdk_account preferences and what the
 * login listener installed in setUp is told. Helpers start an activity either bare or from the
 * Intent the previous screen queued, look views and strings up by resource name, and read back the
 * requests the server recorded for a path. Network work finishes off the test thread, so tests
 * poll with waitFor before they assert. Request counts taken before an action let a test prove
 * that rejected input sent nothing. JUnit makes a new instance per test, so token, cancelled and
 * error start empty each time.
 */
package cn.mividor.gyyxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.utils.third.login.ThirdLoginEnum;
import cn.mividor.gyyxsdk.utils.third.login.ThirdLoginFactory;
import cn.mividor.gyyxsdk.view.activity.GyAccountLoginActivity;
import cn.mividor.gyyxsdk.view.activity.GyAccountRegisterActivity;
import cn.mividor.gyyxsdk.view.activity.GyFindPasswordInputPhoneActivity;
import cn.mividor.gyyxsdk.view.activity.GyLoginModeActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneBindingInputPasswordActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneBindingInputPhoneActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneSmsLoginActivity;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.tauth.AuthActivity;

import org.cocos2dx.lua.wxapi.WXEntryActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInTest;

/** The account SDK's login screens, from GyLoginModeActivity to the login listener. */
public class LoginTest extends StandInTest {
    /**
     * Request paths that tests count and read back: password, token and visitor logins end at
     * SESSIONS, and every SMS code request goes to SMS.
     */
    static final String SESSIONS = "/api/v1/users/sessions", SMS = "/api/v1/sms/send";

    /**
     * Token from the listener's latest onComplete; tests set it back to null so that waitFor(token
     * != null) only sees a later completion.
     */
    String token;
    /**
     * Set only by the listener's onCancel.
     */
    boolean cancelled;
    /**
     * Set only by onError; the failure paths wait for it to become non-null.
     */
    GyyxError error;

    /**
     * Must run before any activity starts, because the screens read the game parameters and report
     * to the listener installed here.
     */
    @Before
    public void setUp() {
        GameParamManager.init("2031", APP_KEY, "3");
        ListenerManager.setLoginListener(new GyyxListener() {
            public void onComplete(Bundle bundle) { token = bundle.getString("token"); }
            public void onError(GyyxError e) { error = e; }
            public void onCancel() { cancelled = true; }
            public void onException(Exception e) { }
        });
    }

    /**
     * setup() drives the activity through create, start and resume and makes it visible; no Intent
     * is given, so the activity sees no extras.
     */
    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * getNextStartedActivity removes the Intent from the queue, so each call reads the next start
     * in order; the assert fails the test if a different screen was opened, and the real Intent is
     * relaunched so its extras arrive.
     */
    static <T extends Activity> T startFrom(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * getIdentifier returns 0 for an unknown name, so a misspelt name shows up later as a null
     * view.
     */
    static int id(Activity a, String name, String kind) {
        return a.getResources().getIdentifier(name, kind, a.getPackageName());
    }

    static View view(Activity a, String name) {
        return a.findViewById(id(a, name, "id"));
    }

    /** Types into the EditText inside one of the SDK's input widgets. */
    static void type(Activity a, String widget, String text) {
        ((EditText) view(a, widget).findViewById(id(a, "gy_et_edittext", "id"))).setText(text);
    }

    static String text(Activity a, String name) {
        return a.getString(id(a, name, "string"));
    }

    /**
     * Toasts may be posted to the main looper, so it is idled before the latest toast's text is
     * compared with the named string.
     */
    static void assertToast(Activity a, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(a, name), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts every request the server has received at the path so far.
     */
    static int count(String path) {
        return server.received(path).size();
    }

    /**
     * Most recent request's parameters; get(-1) throws if nothing was sent to the path.
     */
    static Map<String, String> last(String path) {
        List<Map<String, String>> all = server.received(path);
        return all.get(all.size() - 1);
    }

    /**
     * Missing keys read as "", which is why cleared values are compared with the empty string.
     */
    static String pref(Activity a, String key) {
        return a.getSharedPreferences("gyyxsdk_account", Context.MODE_PRIVATE).getString(key, "");
    }

    /** Quick login from a new login mode screen, which it returns once finished. */
    GyLoginModeActivity quickLogin() throws Exception {
        GyLoginModeActivity mode = start(GyLoginModeActivity.class);
        // Counted before the click so that the wait below needs a new visitor request, not one
        // left by an earlier login.
        int sent = count("/api/v1/users/visitors");
        view(mode, "iv_quick_login").performClick();
        waitFor(() -> count("/api/v1/users/visitors") > sent && mode.isFinishing());
        return mode;
    }

    @Test
    public void loginModeOpensWithoutTokenAndBackCancels() throws Exception {
        int sent = count(SESSIONS);
        GyLoginModeActivity mode = start(GyLoginModeActivity.class);
        assertEquals(text(mode, "gy_login_mode_title_txt"), ((TextView) view(mode, "tv_title_txt")).getText());
        assertEquals(sent, count(SESSIONS));
        mode.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(cancelled);
        assertTrue(mode.isFinishing());
    }

    @Test
    public void storedTokenLogsInAgainUnknownTokenIsClearedNetworkErrorIsReported() throws Exception {
        // The first quick login stores a token, and the field is cleared so that any completion
        // afterwards can be detected.
        quickLogin();
        String first = token;
        token = null;
        GyLoginModeActivity mode = start(GyLoginModeActivity.class);
        // a returning visitor is logged in with the stored token, then asked to bind a phone
        waitFor(() -> mode.isFinishing());
        assertEquals(first, last(SESSIONS).get("token"));
        assertEquals(text(mode, "gy_remind_login_again_txt"), ShadowToast.getTextOfLatestToast());
        startFrom(GyPhoneBindingInputPhoneActivity.class, mode);
        // The relogin replaced the stored token with a different one.
        assertNotEquals(first, pref(mode, "token"));

        // 400 Request Error code 37 clears the stored account
        mode.getSharedPreferences("gyyxsdk_account", Context.MODE_PRIVATE).edit().putString("token", "nosuch").commit();
        GyLoginModeActivity again = start(GyLoginModeActivity.class);
        // The unknown token is sent, rejected and removed; the screen stays open, no completion is
        // reported and the login type is cleared as well.
        waitFor(() -> pref(again, "token").isEmpty());
        assertEquals("nosuch", last(SESSIONS).get("token"));
        assertEquals("", pref(again, "login_type"));
        assertNull(token);
        assertFalse(again.isFinishing());

        // no server: the login listener hears the error, and the token is kept for the next try
        again.getSharedPreferences("gyyxsdk_account", Context.MODE_PRIVATE).edit().putString("token", first).commit();
        // Stopping the server makes the session request fail; finally starts a new one and
        // reassigns the shared field so that later tests still have a server.
        server.stop();
        try {
            GyLoginModeActivity offline = start(GyLoginModeActivity.class);
            waitFor(() -> error != null);
            assertTrue(offline.isFinishing());
        } finally {
            server = StandInServer.start(FILES, CLIENT_KEY, APP_KEY);
        }
        // The token planted before the failed attempt is still stored.
        assertEquals(first, pref(again, "token"));
    }

    @Test
    public void quickLoginCompletesFirstTimeThenAsksForBinding() throws Exception {
        // Only the very first quick login reports completion with the stored token; after a
        // logout, a later one reports nothing (token stays null) and opens phone binding instead.
        GyLoginModeActivity mode = quickLogin();
        assertEquals(pref(mode, "token"), token);
        GyLoginModeActivity later = quickLoginTwice();
        assertNull(token);
        startFrom(GyPhoneBindingInputPhoneActivity.class, later);
    }

    @Test
    public void accountLoginWithPasswordAndItsLinks() throws Exception {
        // A user with a phone number, who logs in by typing that number as the account.
        server.addUser(null, "abc123", "13800001111");
        GyLoginModeActivity mode = start(GyLoginModeActivity.class);
        view(mode, "iv_login_account").performClick();
        GyAccountLoginActivity login = startFrom(GyAccountLoginActivity.class, mode);
        type(login, "et_account", "13800001111");
        type(login, "et_password", "abc123");
        view(login, "btn_account_login").performClick();
        waitFor(() -> token != null);
        assertEquals(pref(login, "token"), token);
        assertEquals("13800001111", last(SESSIONS).get("account"));

        // The right-hand part of the password widget opens password recovery; each startFrom
        // consumes its own queued start, so the two links are checked in order.
        view(login, "et_password").findViewById(id(login, "gy_rl_edittext_right", "id")).performClick();
        startFrom(GyFindPasswordInputPhoneActivity.class, login);
        view(login, "tv_register").performClick();
        startFrom(GyAccountRegisterActivity.class, login);
    }

    @Test
    public void accountLoginChecksItsFields() throws Exception {
        int sent = count(SESSIONS);
        GyAccountLoginActivity login = start(GyAccountLoginActivity.class);
        // One bad field per case: empty account, empty password, and the three-character "ab1"
        // rejected for its format; the count check after the loop proves no login request was
        // sent.
        String[][] cases = {{"", "abc123", "gy_remind_account_or_phone_toast_txt"}, {"player", "", "gy_remind_password_toast_txt"},
                {"player", "ab1", "gy_format_error_password_toast_txt"}};
        for (String[] c : cases) {
            type(login, "et_account", c[0]);
            type(login, "et_password", c[1]);
            view(login, "btn_account_login").performClick();
            assertToast(login, c[2]);
        }
        assertEquals(sent, count(SESSIONS));
    }

    @Test
    public void phoneSmsLoginWithTheCodeSent() throws Exception {
        GyPhoneSmsLoginActivity sms = start(GyPhoneSmsLoginActivity.class);
        type(sms, "et_account", "13900002222");
        View send = view(sms, "gy_btn_check_code");
        send.performClick();
        // The send button stops being clickable once the code has been sent, which marks the end
        // of the request.
        waitFor(() -> !send.isClickable());
        assertEquals(text(sms, "gy_remind_send_sms_code_success_toast_txt"), ShadowToast.getTextOfLatestToast());
        assertEquals("GYSDKPhoneRegister", last(SMS).get("type"));
        // Types the code the server issued for this number.
        type(sms, "et_phone_sms_code", server.smsCode("13900002222"));
        view(sms, "btn_phone_sms_login").performClick();
        waitFor(() -> token != null);
        assertEquals(pref(sms, "token"), token);
    }

    @Test
    public void phoneSmsLoginChecksItsFields() throws Exception {
        // Both endpoints are counted together, since either button could send something.
        int sent = count(SMS) + count("/api/v1/users/phone");
        GyPhoneSmsLoginActivity sms = start(GyPhoneSmsLoginActivity.class);
        // An empty number, and a ten-digit number rejected for its format; each case is checked on
        // both the send-code and login buttons.
        String[][] cases = {{"", "gy_remind_phone_toast_txt"}, {"2390000222", "gy_phone_format_error_toast_txt"}};
        for (String[] c : cases) {
            type(sms, "et_account", c[0]);
            view(sms, "gy_btn_check_code").performClick();
            assertToast(sms, c[1]);
            view(sms, "btn_phone_sms_login").performClick();
            assertToast(sms, c[1]);
        }
        type(sms, "et_account", "13900002222");
        view(sms, "btn_phone_sms_login").performClick();
        // A valid number with no code is stopped at the code check.
        assertToast(sms, "gy_remind_phone_check_code_toast_txt");
        assertEquals(sent, count(SMS) + count("/api/v1/users/phone"));
    }

    @Test
    public void weChatLoginThroughWXEntryActivity() throws Exception {
        GyLoginModeActivity mode = start(GyLoginModeActivity.class);
        view(mode, "iv_login_wechat").performClick();
        // Waits until the button has fetched the WeChat parameters and queued a start.
        waitFor(() -> shadowOf(mode).peekNextStartedActivity() != null);
        assertEquals("weChat", last("/api/v1/thirdconfig").get("type"));
        // peek leaves the Intent queued, so startFrom can still relaunch it below.
        Intent started = shadowOf(mode).peekNextStartedActivity();
        // a start that does not carry the request's state is not taken as WeChat's answer
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(mode, WXEntryActivity.class)
                .putExtra("_wx_err_code", BaseResp.ErrCode.ERR_OK).putExtra("_wx_auth_code", "forged").putExtra("_wx_auth_state", "gyyx")).setup();
        // The forged code was not stored as the WeChat login value.
        assertNotEquals("forged", pref(mode, "wx_login_value"));
        startFrom(WXEntryActivity.class, mode);
        waitFor(() -> token != null);
        // The auth code carried by the real start is sent on as loginValue.
        assertEquals(started.getStringExtra("_wx_auth_code"), last("/api/v1/thirdlogin").get("loginValue"));
        assertEquals(pref(mode, "token"), token);
        assertTrue(mode.isFinishing());
    }

    @Test
    public void qqLoginThroughAuthActivityResult() throws Exception {
        GyLoginModeActivity mode = start(GyLoginModeActivity.class);
        view(mode, "iv_login_qq").performClick();
        waitFor(() -> shadowOf(mode).peekNextStartedActivity() != null);
        Intent started = shadowOf(mode).peekNextStartedActivity();
        AuthActivity auth = startFrom(AuthActivity.class, mode);
        // Hands AuthActivity's result back to the login screen as the answer to the Intent it
        // started.
        shadowOf(mode).receiveResult(started, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        waitFor(() -> token != null);
        assertEquals("qq", last("/api/v1/thirdlogin").get("type"));
        assertEquals(pref(mode, "token"), token);
        assertTrue(mode.isFinishing());
    }

    @Test
    public void qqLoginFailuresReachTheListener() throws Exception {
        GyLoginModeActivity mode = start(GyLoginModeActivity.class);
        // Records only onError, in the same field the main listener uses, so the waits below apply
        // to it.
        GyyxListener failures = new GyyxListener() {
            public void onComplete(Bundle bundle) { }
            public void onError(GyyxError e) { error = e; }
            public void onCancel() { }
            public void onException(Exception e) { }
        };
        // the QQ parameters cannot be fetched
        server.stop();
        try {
            // Runs the QQ login straight from the factory, without a click on the screen.
            ThirdLoginFactory.getInstance(ThirdLoginEnum.QQ, mode, failures).login();
            waitFor(() -> error != null);
        } finally {
            server = StandInServer.start(FILES, CLIENT_KEY, APP_KEY);
        }
        // QQ answers with a nonzero ret
        error = null;
        ThirdLoginFactory.getInstance(ThirdLoginEnum.QQ, mode, failures).login();
        waitFor(() -> shadowOf(mode).peekNextStartedActivity() != null);
        shadowOf(mode).receiveResult(shadowOf(mode).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("key_response", "{\"ret\":100030}"));
        // Checked without waiting, so the error is reported while the result is being delivered.
        assertNotNull(error);
    }

    @Test
    public void waitDialogHiddenTwiceFromAWorkerThread() throws Exception {
        GyLoginModeActivity mode = start(GyLoginModeActivity.class);
        Dialog dialog = UIThreadUtil.showWaitDialog(mode);
        // Both hides run off the main thread, the second after the dialog has already been hidden.
        Thread worker = new Thread(() -> {
            UIThreadUtil.hideDialog(mode);
            UIThreadUtil.hideDialog(mode);
        });
        worker.start();
        worker.join();
        // Runs whatever the worker posted to the main looper before the dialog state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** Sends the binding code to the number; returns the binding's second step. */
    GyPhoneBindingInputPasswordActivity bindingStep(GyPhoneBindingInputPhoneActivity phone, String number) throws Exception {
        type(phone, "et_account", number);
        view(phone, "btn_phone_binding").performClick();
        // The binding code request must finish before the second step is started.
        waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        return startFrom(GyPhoneBindingInputPasswordActivity.class, phone);
    }

    /**
     * Gives `from` the result `next` set when it finished, as if `next` had returned; the Intent
     * is rebuilt and only names the class.
     */
    static void finishTo(Activity next, Activity from) {
        shadowOf(from).receiveResult(new Intent(from, next.getClass()), shadowOf(next).getResultCode(),
                shadowOf(next).getResultIntent());
    }

    @Test
    public void accountBindsPhoneWithTheCodeOnly() throws Exception {
        // An account with no phone, whose login opens binding instead of completing.
        server.addUser("player01", "abc123", null);
        GyAccountLoginActivity login = start(GyAccountLoginActivity.class);
        type(login, "et_account", "player01");
        type(login, "et_password", "abc123");
        view(login, "btn_account_login").performClick();
        waitFor(() -> login.isFinishing());
        assertNull(token);
        GyPhoneBindingInputPhoneActivity phone = startFrom(GyPhoneBindingInputPhoneActivity.class, login);
        GyPhoneBindingInputPasswordActivity step = bindingStep(phone, "13700003333");
        assertEquals("GYSDKAuthMobilePhone", last(SMS).get("type"));
        // The code-only step hides the quick-binding field.
        assertEquals(View.GONE, view(step, "ll_quick_binding_et").getVisibility());
        view(step, "btn_phone_register").performClick();
        // An empty code is stopped before anything is sent.
        assertToast(step, "gy_remind_phone_check_code_toast_txt");
        type(step, "et_check_code_account", server.smsCode("13700003333"));
        view(step, "btn_phone_register").performClick();
        waitFor(() -> step.isFinishing());
        finishTo(step, phone);
        // The listener hears the login only after the result has reached the first binding screen;
        // the phone is stored masked, for example 13700003333 as 137****3333.
        assertEquals(pref(step, "token"), token);
        assertEquals("phone", pref(step, "login_type"));
        assertEquals("137****3333", pref(step, "phone_mask"));
    }

    @Test
    public void visitorBindsPhoneWithCodeAndPassword() throws Exception {
        GyPhoneBindingInputPhoneActivity phone = startFrom(GyPhoneBindingInputPhoneActivity.class, quickLoginTwice());
        GyPhoneBindingInputPasswordActivity step = bindingStep(phone, "13600004444");
        assertEquals("GYSDKVisitorToMember", last(SMS).get("type"));
        // Counted so that the loop below can prove the rejected cases sent nothing.
        int member = count("/api/v1/users/member");
        // the checks: code, then password, then its format; nothing is sent
        String[][] cases = {{"", "abc123", "gy_remind_phone_check_code_toast_txt"},
                {"123456", "", "gy_remind_password_toast_txt"}, {"123456", "ab_1", "gy_format_error_password_toast_txt"}};
        // The cases follow the order of the checks: an empty code, then an empty password, then
        // "ab_1" rejected for its format.
        for (String[] c : cases) {
            type(step, "et_check_code", c[0]);
            type(step, "et_password", c[1]);
            view(step, "btn_phone_register").performClick();
            assertToast(step, c[2]);
        }
        assertEquals(member, count("/api/v1/users/member"));
        type(step, "et_check_code", server.smsCode("13600004444"));
        type(step, "et_password", "pass99");
        view(step, "btn_phone_register").performClick();
        waitFor(() -> step.isFinishing());
        finishTo(step, phone);
        assertEquals(pref(step, "token"), token);
    }

    @Test
    public void skippingBindingReportsLoginSuccess() throws Exception {
        // Two ten-digit or empty numbers are rejected before binding begins; then skipping at the
        // second step still completes the login as a visitor.
        GyPhoneBindingInputPhoneActivity phone = startFrom(GyPhoneBindingInputPhoneActivity.class, quickLoginTwice());
        int sent = count(SMS);
        view(phone, "btn_phone_binding").performClick();
        assertToast(phone, "gy_remind_phone_toast_txt");
        type(phone, "et_account", "1350000555");
        view(phone, "btn_phone_binding").performClick();
        assertToast(phone, "gy_phone_format_error_toast_txt");
        assertEquals(sent, count(SMS));
        GyPhoneBindingInputPasswordActivity step = bindingStep(phone, "13500005555");
        view(step, "tv_no_binding").performClick();
        assertTrue(step.isFinishing());
        finishTo(step, phone);
        assertEquals(pref(step, "token"), token);
        assertEquals("visitor", pref(step, "login_type"));
    }

    /** A first quick login, a logout (the stored account is cleared), then a later quick login. */
    GyLoginModeActivity quickLoginTwice() throws Exception {
        new AccountModel(quickLogin()).cleanAll();
        token = null;
        return quickLogin();
    }
}
