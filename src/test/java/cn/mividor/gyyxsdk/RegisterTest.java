/*
 * Drives the SDK's account-register, phone-register and find-password screens under Robolectric by
 * typing into and clicking views looked up by resource name, then checks toasts, started
 * activities, stored preferences and the requests the test server recorded. setUp sets the game
 * parameters and installs a login listener that copies the completed Bundle into loggedIn, so a
 * test can tell whether a login was reported. Phone and find-password flows span two activities:
 * the test builds the second screen from the intent the first one started, then feeds the second
 * screen's result back with receiveResult. Validation tests take request counts before clicking
 * and compare them afterwards, which proves the local checks stopped the flow before any request.
 */
package cn.mividor.gyyxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.MD5;
import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.view.activity.GyAccountRegisterActivity;
import cn.mividor.gyyxsdk.view.activity.GyAgreeContentActivity;
import cn.mividor.gyyxsdk.view.activity.GyFindPasswordInputPhoneActivity;
import cn.mividor.gyyxsdk.view.activity.GyFindPasswordNewPasswordActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneBindingInputPhoneActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneRegisterInputPasswordActivity;
import cn.mividor.gyyxsdk.view.activity.GyPhoneRegisterInputPhoneActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInTest;

/**
 * Account SDK registration and password recovery: account register, phone register, find password.
 */
public class RegisterTest extends StandInTest {

    /**
     * Set only by the listener's onComplete and reset to null in setUp, so null means no login was
     * reported in the current test.
     */
    private Bundle loggedIn;

    @Before
    public void setUp() {
        // Must run before any screen is built; APP_KEY is inherited from the base test class.
        GameParamManager.init("2031", APP_KEY, "3");
        loggedIn = null;
        // Errors, cancels and exceptions are ignored, so loggedIn only ever reflects a successful
        // login.
        ListenerManager.setLoginListener(new GyyxListener() {
            public void onComplete(Bundle values) { loggedIn = values; }
            public void onError(GyyxError error) { }
            public void onCancel() { }
            public void onException(Exception e) { }
        });
    }

    @Test
    public void accountRegisterIsHandledAsALoginAndOpensPhoneBinding() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // typing.
        GyAccountRegisterActivity screen = Robolectric.buildActivity(GyAccountRegisterActivity.class).setup().get();
        type(screen, "et_account", "newbie01");
        type(screen, "et_password", "abc123");
        click(screen, "btn_account_register");
        // The request runs asynchronously and the screen finishes only after a successful reply,
        // so waitFor polls until then.
        waitFor(screen::isFinishing);

        Map<String, String> sent = last("/api/v1/users");
        assertEquals("newbie01", sent.get("account"));
        // The server receives the MD5 digest of the typed password, not the plain text.
        assertEquals(MD5.getDigest("abc123").toString(), sent.get("password"));
        assertEquals(text("gy_remind_account_register_success_toast_txt"), ShadowToast.getTextOfLatestToast());
        // an account (not phone) login goes on to phone binding, the listener is not told yet
        assertEquals(GyPhoneBindingInputPhoneActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(loggedIn);
        // Although the listener is not called, the account is already stored: login type "account"
        // and a non-empty token in the "gyyxsdk_account" preferences.
        assertEquals("account", prefs(screen, "login_type"));
        assertFalse(prefs(screen, "token").isEmpty());
    }

    @Test
    public void accountRegisterChecksAgreementThenAccountThenPassword() throws Exception {
        // Seeds an existing account so the last attempt passes every local check and fails only on
        // the server.
        server.addUser("taken01", "abc123", null);
        // Snapshot compared at the end of the local checks to prove none of them sent a request.
        int sent = server.received("/api/v1/users").size();
        GyAccountRegisterActivity screen = Robolectric.buildActivity(GyAccountRegisterActivity.class).setup().get();
        // This click turns the agreement off, so the register click fails on it even with account
        // and password empty, showing the agreement is checked first.
        click(screen, "iv_agree_content");
        click(screen, "btn_account_register");
        assertEquals(text("gy_remind_agree_content_toast_txt"), ShadowToast.getTextOfLatestToast());
        click(screen, "iv_agree_content");
        click(screen, "btn_account_register");
        // With the agreement back on and the account empty, the account check fires; on this
        // screen it shows the phone prompt string.
        assertEquals(text("gy_remind_phone_toast_txt"), ShadowToast.getTextOfLatestToast());
        type(screen, "et_account", "taken01");
        click(screen, "btn_account_register");
        assertEquals(text("gy_remind_password_toast_txt"), ShadowToast.getTextOfLatestToast());
        // "ab-12" fails the password format check, whereas "abc123" passes it later.
        type(screen, "et_password", "ab-12");
        click(screen, "btn_account_register");
        assertEquals(text("gy_format_error_password_toast_txt"), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.received("/api/v1/users").size());

        // a taken account: the server's message is shown and the screen stays
        type(screen, "et_password", "abc123");
        click(screen, "btn_account_register");
        // The reply arrives asynchronously; the screen shows the server's own message as the
        // toast.
        waitFor(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A null next activity means phone binding was not opened.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        GyAccountRegisterActivity screen = Robolectric.buildActivity(GyAccountRegisterActivity.class).setup().get();
        click(screen, "tv_agree_content");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(GyAgreeContentActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(screen.isFinishing());

        // Built from the intent the register screen started, so the page receives exactly what the
        // link passed.
        GyAgreeContentActivity page = Robolectric.buildActivity(GyAgreeContentActivity.class, started).setup().get();
        WebView web = page.findViewById(id(page, "wv_agree_content"));
        // The page loads the fixed agreement address from UrlEnum.
        assertEquals(UrlEnum.SDK_REGISTER_AGREE_CONTENT.getUrl(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void phoneRegisterSendsTheCodeRegistersAndReportsTheLogin() throws Exception {
        GyPhoneRegisterInputPhoneActivity first = Robolectric.buildActivity(GyPhoneRegisterInputPhoneActivity.class).setup().get();
        type(first, "et_account", "13800000001");
        click(first, "btn_phone_register");
        // The code request is asynchronous and the password screen is started for result only
        // after it succeeds; peek leaves the entry in place, so the get below still returns it.
        waitFor(() -> shadowOf(first).peekNextStartedActivityForResult() != null);
        // The type field marks a register code, as opposed to "GYSDKFindPassWord" in the
        // find-password flow.
        assertEquals("GYSDKPhoneRegister", last("/api/v1/sms/send").get("type"));
        Intent started = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals("13800000001", started.getStringExtra("phoneOrAccount"));

        GyPhoneRegisterInputPasswordActivity second =
                Robolectric.buildActivity(GyPhoneRegisterInputPasswordActivity.class, started).setup().get();
        // smsCode returns the code the server issued for that phone, so the server accepts the
        // registration.
        type(second, "et_check_code", server.smsCode("13800000001"));
        type(second, "et_password", "abc123");
        click(second, "btn_phone_register");
        waitFor(second::isFinishing);
        assertEquals(text("gy_remind_phone_register_success_toast_txt"), ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = last("/api/v1/users");
        assertEquals("13800000001", sent.get("phone"));
        // Result code 1, with the login JSON under "loginResultForJson", is how the password
        // screen hands the login back to the first screen.
        assertEquals(1, shadowOf(second).getResultCode());
        Intent result = shadowOf(second).getResultIntent();
        assertTrue(result.getStringExtra("loginResultForJson").contains("\"IDType\":\"phone\""));

        // any other result is ignored; result 1 is reported as the login
        shadowOf(first).receiveResult(started, 0, null);
        // A result code of 0 must not reach the listener.
        assertNull(loggedIn);
        // With the real result intent, the first screen stores token and login type, reports the
        // login and finishes.
        shadowOf(first).receiveResult(started, 1, result);
        assertTrue(first.isFinishing());
        // The token reported to the listener equals the one stored in preferences.
        assertEquals(prefs(first, "token"), loggedIn.getString("token"));
        assertEquals("phone", prefs(first, "login_type"));
    }

    @Test
    public void phoneRegisterChecksPhoneAgreementCodeAndPassword() throws Exception {
        // Both counts are compared later to prove the rejected inputs sent nothing.
        int sms = server.received("/api/v1/sms/send").size();
        int sent = server.received("/api/v1/users").size();
        GyPhoneRegisterInputPhoneActivity first = Robolectric.buildActivity(GyPhoneRegisterInputPhoneActivity.class).setup().get();
        // Nothing typed yet, so the empty phone is caught before the agreement is looked at.
        click(first, "btn_phone_register");
        assertEquals(text("gy_remind_phone_toast_txt"), ShadowToast.getTextOfLatestToast());
        type(first, "et_account", "13800000002");
        click(first, "iv_agree_content");
        click(first, "btn_phone_register");
        assertEquals(text("gy_remind_agree_content_toast_txt"), ShadowToast.getTextOfLatestToast());
        assertEquals(sms, server.received("/api/v1/sms/send").size());

        // Builds the password screen from a hand-made intent, so its checks run without any code
        // having been sent.
        Intent started = new Intent(first, GyPhoneRegisterInputPasswordActivity.class)
                .putExtra("phoneOrAccount", "13800000002").putExtra("phoneMask", "138****0002");
        GyPhoneRegisterInputPasswordActivity second =
                Robolectric.buildActivity(GyPhoneRegisterInputPasswordActivity.class, started).setup().get();
        // Checks run in this order: code present, password present, then password format.
        click(second, "btn_phone_register");
        assertEquals(text("gy_remind_phone_check_code_toast_txt"), ShadowToast.getTextOfLatestToast());
        type(second, "et_check_code", "123456");
        click(second, "btn_phone_register");
        assertEquals(text("gy_remind_password_toast_txt"), ShadowToast.getTextOfLatestToast());
        // "abc" fails the format check.
        type(second, "et_password", "abc");
        click(second, "btn_phone_register");
        assertEquals(text("gy_format_error_password_toast_txt"), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.received("/api/v1/users").size());

        // a code the server never sent: its message is shown, no result is set
        type(second, "et_password", "abc123");
        click(second, "btn_phone_register");
        // "123456" was never issued, so the server rejects it and its message is shown after the
        // asynchronous reply.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void findPasswordSetsTheNewPasswordAndClosesBothScreens() throws Exception {
        // The account has a bound phone and is looked up by its account name.
        server.addUser("finder01", "old123", "13900000001");
        GyFindPasswordInputPhoneActivity first = Robolectric.buildActivity(GyFindPasswordInputPhoneActivity.class).setup().get();
        type(first, "et_account", "finder01");
        // On this screen the send-code button has the id btn_account_login.
        click(first, "btn_account_login");
        waitFor(() -> shadowOf(first).peekNextStartedActivityForResult() != null);
        // The code type marks password recovery.
        assertEquals("GYSDKFindPassWord", last("/api/v1/sms/send").get("type"));
        Intent started = shadowOf(first).getNextStartedActivityForResult().intent;

        GyFindPasswordNewPasswordActivity second =
                Robolectric.buildActivity(GyFindPasswordNewPasswordActivity.class, started).setup().get();
        // The code is keyed by the account here, because the request was made with the account
        // name.
        type(second, "et_check_code", server.smsCode("finder01"));
        type(second, "et_new_password", "new456");
        click(second, "btn_update_password");
        waitFor(second::isFinishing);
        assertEquals(text("gy_remind_update_password_success_toast_txt"), ShadowToast.getTextOfLatestToast());
        // Result 1 from the new-password screen makes the first screen finish as well, as the next
        // two lines check.
        assertEquals(1, shadowOf(second).getResultCode());
        shadowOf(first).receiveResult(started, 1, shadowOf(second).getResultIntent());
        assertTrue(first.isFinishing());

        // the server now takes the new password
        final String[] login = new String[1];
        // A separate login proves the server took the new password; onFail also fills login[0], so
        // waitFor ends either way and the failure message shows the code.
        new AccountModel(second).userLogin(new GyyxModelListener() {
            public void onSuccess(String result) { login[0] = result; }
            public void onFail(int code, String result) { login[0] = "fail " + code; }
        }, "finder01", "new456");
        waitFor(() -> login[0] != null);
        // The raw reply is the assertion message, so a failure shows what the server answered.
        assertTrue(login[0], login[0].contains("\"IDType\":\"phone\""));
    }

    @Test
    public void findPasswordChecksInputAndResendRestartsTheTimer() throws Exception {
        // Seeded so the resend below has a known account to send to.
        server.addUser("finder02", "old123", "13900000002");
        int sms = server.received("/api/v1/sms/send").size();
        GyFindPasswordInputPhoneActivity first = Robolectric.buildActivity(GyFindPasswordInputPhoneActivity.class).setup().get();
        // An empty account is rejected locally before any code request.
        click(first, "btn_account_login");
        assertEquals(text("gy_remind_account_or_phone_toast_txt"), ShadowToast.getTextOfLatestToast());
        assertEquals(sms, server.received("/api/v1/sms/send").size());

        Intent started = new Intent(first, GyFindPasswordNewPasswordActivity.class)
                .putExtra("phoneOrAccount", "finder02").putExtra("phoneMask", "fi***");
        GyFindPasswordNewPasswordActivity second =
                Robolectric.buildActivity(GyFindPasswordNewPasswordActivity.class, started).setup().get();
        // The send-code button starts unclickable because the countdown starts when the screen
        // opens.
        View send = second.findViewById(id(second, "gy_btn_check_code"));
        assertFalse(send.isClickable());
        click(second, "btn_update_password");
        assertEquals(text("gy_remind_phone_check_code_toast_txt"), ShadowToast.getTextOfLatestToast());
        type(second, "et_check_code", "000000");
        click(second, "btn_update_password");
        assertEquals(text("gy_remind_password_toast_txt"), ShadowToast.getTextOfLatestToast());
        type(second, "et_new_password", "new-4");
        click(second, "btn_update_password");
        assertEquals(text("gy_format_error_password_toast_txt"), ShadowToast.getTextOfLatestToast());

        // the countdown has run out: resend sends a code to the same account and locks the button again
        send.setClickable(true);
        // Making the button clickable stands for the countdown running out; the click sends a
        // request and relocks the button asynchronously, hence waitFor.
        send.performClick();
        waitFor(() -> !send.isClickable());
        Map<String, String> resent = last("/api/v1/sms/send");
        // The resend uses the phoneOrAccount extra the screen was built with.
        assertEquals("finder02", resent.get("phoneOrAccount"));
        assertEquals("GYSDKFindPassWord", resent.get("type"));

        // a wrong code: the server's message, the screen stays
        type(second, "et_new_password", "new456");
        click(second, "btn_update_password");
        // "000000" was never issued, so the server's message is shown and the screen stays open.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }

    /**
     * Returns the body of the most recent request to path as a map; with no request recorded,
     * get(-1) throws IndexOutOfBoundsException.
     */
    private static Map<String, String> last(String path) {
        List<Map<String, String>> all = server.received(path);
        return all.get(all.size() - 1);
    }

    /**
     * Looks up a view id by name in the app's package; an unknown name gives 0, and
     * findViewById(0) then returns null.
     */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * Resolves a string resource by name against the application, so expected toasts follow the
     * app's current resources.
     */
    private static String text(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /**
     * A missing key yields "", so isEmpty checks never hit null.
     */
    private static String prefs(Context context, String key) {
        return context.getSharedPreferences("gyyxsdk_account", Context.MODE_PRIVATE).getString(key, "");
    }

    /** types into the EditText inside one of the SDK's input widgets */
    private static void type(Activity screen, String widget, String value) {
        ((EditText) screen.findViewById(id(screen, widget)).findViewById(id(screen, "gy_et_edittext"))).setText(value);
    }

    /**
     * performClick runs the click listener synchronously on the test thread; only work the
     * listener starts in the background needs waitFor.
     */
    private static void click(Activity screen, String view) {
        screen.findViewById(id(screen, view)).performClick();
    }
}
