/*
 * Robolectric tests that drive the floating bar and the screens it opens the way a game would,
 * against the server field of the base class. setUp fixes the game parameters, a 1080×1920
 * landscape screen and a logout listener, then builds a host activity and an AccountModel. Each
 * test logs in through the model and stores the state the presenters keep. It then opens screens,
 * types into fields found by resource name and clicks. Finally it checks the resulting toast, the
 * next started activity, the window list or the stored account state. Helpers wait on replies with
 * waitFor rather than fixed sleeps.
 */
package cn.mividor.gyyxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.view.floating.*;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.StandInTest;

/** The account SDK's floating bar and the screens it opens, as a game uses them. */
public class FloatingBarTest extends StandInTest {

    /**
     * Plain host activity: the bar's windows are added through its window manager, and SDK screens
     * are started from it.
     */
    private Activity game;
    private AccountModel model;
    /**
     * The Bundle the logout listener received; it stays null until a logout completes.
     */
    private Bundle loggedOut;

    @Before
    public void setUp() {
        // Parameters and screen size are set before any model or bar exists; the docking checks
        // below rely on the 1080-pixel width.
        GameParamManager.init("2031", APP_KEY, "3");
        GyConstants.setScreenWidth(1080);
        GyConstants.setScreenHeight(1920);
        GyConstants.setGAME_SCREEN_ORIENTATION(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        loggedOut = null;
        // Registered through a static setter, so each test replaces the listener left by the
        // previous test.
        ListenerManager.setLogoutListener(new GyyxListener() {
            public void onComplete(Bundle bundle) { loggedOut = bundle; }
            public void onError(GyyxError error) { }
            public void onCancel() { }
            public void onException(Exception e) { }
        });
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UIThreadUtil.hideDialog(game);
        // Built on the host activity; it writes the stored login state that screens opened later
        // read.
        model = new AccountModel(game);
    }

    /** Runs one model request; its body, or null when it failed. */
    private String call(Consumer<GyyxModelListener> request) throws Exception {
        // Slot 0 holds a success body and slot 1 a failure body. "" + json turns a null failure
        // body into the text "null", so the wait below still ends.
        final String[] result = new String[2];
        request.accept(new GyyxModelListener() {
            public void onSuccess(String json) { result[0] = json; }
            public void onFail(int code, String json) { result[1] = "" + json; }
        });
        // Blocks until either callback has run; the caller gets null after a failure.
        waitFor(() -> result[0] != null || result[1] != null);
        return result[0];
    }

    /** Logs in and keeps the result as the login presenters do. */
    private void login(Consumer<GyyxModelListener> request) throws Exception {
        String json = call(request);
        model.saveAccountToken(JsonUtil.getTokenByJson(json));
        model.saveLoginType(JsonUtil.getIDTypeByJson(json));
        model.saveAccountMask(JsonUtil.getAccountMaskByJson(json));
        model.savePhoneMask(JsonUtil.getPhoneMaskByJson(json));
    }

    private void loginAccount(String account, String phone) throws Exception {
        // Every account gets the password "oldpass1"; the password tests log in with it before
        // checking the changed one.
        server.addUser(account, "oldpass1", phone);
        login(l -> model.userLogin(l, account, "oldpass1"));
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        // The views added through the host's window manager, in the order they were added; the bar
        // and its toolbar are two separate entries.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The toolbar window: show() adds it just before the bar. */
    private View toolbar(GyFloatingBar bar) {
        // If the bar is not shown, indexOf gives -1 and get(-2) throws, so call this only after
        // show().
        return windows().get(windows().indexOf(bar) - 1);
    }

    private View find(Object where, String id) {
        // Activities are searched from their decor view; ids are resolved by name at run time,
        // because the tests know SDK views only by their resource names.
        View root = where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where;
        return root.findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName()));
    }

    private String text(Object where, String id) {
        return ((TextView) find(where, id)).getText().toString();
    }

    /**
     * Sets the text directly, as if typed, without sending key events.
     */
    private void type(Activity screen, String id, String text) {
        ((TextView) find(screen, id)).setText(text);
    }

    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private void assertStarted(Class<?> screen, Activity from) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row check two
        // successive starts.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks and waits for the toast the click ends in. */
    private String toastAfter(Activity screen, String id) throws Exception {
        // Reset first, so a toast from an earlier click cannot end the wait.
        ShadowToast.reset();
        find(screen, id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private void drag(GyFloatingBar bar, int fromX, int toX) {
        // Down at fromX, a move to the midpoint, a move to toX, then up, with y fixed at 250; e.g.
        // a drag from 30 to 900 passes through 465.
        int[][] moves = {{MotionEvent.ACTION_DOWN, fromX}, {MotionEvent.ACTION_MOVE, (fromX + toX) / 2},
                {MotionEvent.ACTION_MOVE, toX}, {MotionEvent.ACTION_UP, toX}};
        for (int[] move : moves) {
            // Each event gets a downTime of 0, the current uptime and no meta state.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), move[0], move[1], 250, 0));
        }
    }

    private GyFloatingBar showBar() throws Exception {
        // Starts docked at the left top; the docking test drags it from there.
        GyFloatingBar bar = GyFloatingBar.create(game, GyConstants.FLOAT_LOCATION_LEFTTOP);
        bar.show();
        return bar;
    }

    private void tapIcon(GyFloatingBar bar) {
        // Child 0 is the icon; a tap toggles the toolbar on the side where the bar is docked.
        bar.getChildAt(0).performClick();
    }

    @Test
    public void barShowsTheToolbarOfTheStoredLoginTypeOnATapAndHides() throws Exception {
        // A visitor login stores the visitor type, which selects the visitor toolbar rather than
        // the account one.
        login(l -> model.anonymousLogin(l));
        GyFloatingBar bar = showBar();
        View toolbar = toolbar(bar);
        tapIcon(bar);
        assertTrue(find(toolbar, "ll_float_visitor_left_toolbar").isShown());
        assertFalse(find(toolbar, "ll_float_left_toolbar").isShown());
        bar.hide();
        // Removal may finish later, so the test waits until both the bar and its toolbar window
        // are gone.
        waitFor(() -> !windows().contains(bar) && !windows().contains(toolbar));
    }

    @Test
    public void dragDocksTheBarRightOrLeftAndTheToolbarOpensOnThatSide() throws Exception {
        // Only the stored type matters here: with "phone", the non-visitor toolbar opens and its
        // bind-phone item stays hidden, as checked below.
        model.saveLoginType("phone");
        GyFloatingBar bar = showBar();
        // Hiding and showing again must add the windows anew; the toolbar is looked up only after
        // the second show.
        bar.hide();
        bar.show();
        View toolbar = toolbar(bar);
        WindowManager.LayoutParams icon = (WindowManager.LayoutParams) bar.getLayoutParams();
        drag(bar, 30, 900);
        // Released at 900, past the middle of 1080, the icon docks right: x becomes 1080 minus the
        // icon width, e.g. 960 for a 120-pixel icon.
        waitFor(() -> icon.x == 1080 - bar.getChildAt(0).getWidth());
        tapIcon(bar);
        View panel = find(toolbar, "ll_float_right_toolbar");
        assertTrue(panel.isShown());
        assertFalse(find(toolbar, "gy_float_right_bind_phone").isShown());
        int[] at = new int[2];
        waitFor(() -> panel.getWidth() > 0);
        panel.getLocationInWindow(at);
        // The panel's screen-left is the toolbar window's x plus the panel's offset inside it; the
        // check keeps the whole panel on the 1080-pixel screen.
        int left = ((WindowManager.LayoutParams) toolbar.getLayoutParams()).x + at[0];
        assertTrue(left + " + " + panel.getWidth(), left >= 0 && left + panel.getWidth() <= 1080);

        // A second tap closes the toolbar before the bar is dragged back.
        tapIcon(bar);
        waitFor(() -> !find(toolbar, "ll_float_right_toolbar").isShown());
        drag(bar, 900, 200);
        // Released at 200, left of the middle, the icon docks at x 0 and the toolbar then opens on
        // the left.
        waitFor(() -> icon.x == 0);
        tapIcon(bar);
        assertTrue(find(toolbar, "ll_float_left_toolbar").isShown());
        assertFalse(find(toolbar, "ll_float_right_toolbar").isShown());
    }

    @Test
    public void accountCenterShowsTheCenterOfTheLoginTypeAndOpensItsScreens() throws Exception {
        // Account login with no phone: the center shows the account mask, two letters plus ***, so
        // "center01" gives "ce***".
        loginAccount("center01", null);
        GyFloatAccountCenterActivity center = open(GyFloatAccountCenterActivity.class);
        assertTrue(find(center, "rl_account_center").isShown());
        assertEquals("ce***", text(center, "tv_user_account"));
        // Each click starts a screen; assertStarted checks them in the order they were started.
        find(center, "rl_account_mdify_password").performClick();
        assertStarted(GyFloatAccountModifyPasswordActivity.class, center);
        find(center, "tv_float_bind_phone").performClick();
        assertStarted(GyFloatBindPhoneActivity.class, center);

        // No new login: the center reads the stored type and phone mask each time it is opened.
        model.saveLoginType("phone");
        model.savePhoneMask("138****0001");
        center = open(GyFloatAccountCenterActivity.class);
        assertTrue(find(center, "rl_phone_center").isShown());
        assertEquals("138****0001", text(center, "tv_phone_number"));

        // For the type "qq", the center shows a fixed label instead of a mask and hides the
        // bind-phone link.
        model.saveLoginType("qq");
        center = open(GyFloatAccountCenterActivity.class);
        assertEquals("QQ账号", text(center, "tv_user_account"));
        assertFalse(find(center, "tv_float_bind_phone").isShown());
    }

    @Test
    public void changePasswordWithTheOldPasswordAfterItsChecks() throws Exception {
        loginAccount("modify01", null);
        GyFloatAccountModifyPasswordActivity screen = open(GyFloatAccountModifyPasswordActivity.class);
        // The link to the phone-code route is hidden for an account without a phone.
        assertFalse(find(screen, "tv_bind_phone_modify").isShown());
        // Checks run in order: empty old password, empty new password, new password format ("new"
        // is rejected), and only then the server, which rejects "wrongpass".
        assertEquals("请输入旧密码", toastAfter(screen, "btn_float_modify_confirm"));
        type(screen, "et_old_password", "wrongpass");
        assertEquals("请输入新密码", toastAfter(screen, "btn_float_modify_confirm"));
        type(screen, "et_new_passwrod", "new");
        assertEquals("密码格式不正确", toastAfter(screen, "btn_float_modify_confirm"));
        type(screen, "et_new_passwrod", "newpass1");
        assertEquals("原密码错误", toastAfter(screen, "btn_float_modify_confirm"));
        // A rejected change keeps the screen open so the user can retry.
        assertFalse(screen.isFinishing());

        type(screen, "et_old_password", "oldpass1");
        assertEquals("密码修改成功", toastAfter(screen, "btn_float_modify_confirm"));
        assertTrue(screen.isFinishing());
        // A fresh login accepts the new password, showing that the server stored it.
        assertNotNull(call(l -> model.userLogin(l, "modify01", "newpass1")));
    }

    @Test
    public void changePasswordWithAPhoneCode() throws Exception {
        // The account name and the phone are the same number, so the phone-code route is available
        // and the mask is 138****0002.
        loginAccount("13800000002", "13800000002");
        GyFloatAccountModifyPasswordActivity old = open(GyFloatAccountModifyPasswordActivity.class);
        find(old, "tv_bind_phone_modify").performClick();
        assertStarted(GyFloatPhoneModifyPasswordActivity.class, old);

        GyFloatPhoneModifyPasswordActivity screen = open(GyFloatPhoneModifyPasswordActivity.class);
        assertTrue(text(screen, "tv_modify_pasword_prompt").contains("138****0002"));
        assertEquals("验证码已发送", toastAfter(screen, "btn_modify_password"));
        assertFalse(find(screen, "btn_modify_password").isEnabled());
        // The countdown shows 60 at once and 59 after the main looper advances one second.
        assertEquals("60", text(screen, "btn_modify_password"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59", text(screen, "btn_modify_password"));
        // Fills in the code the server issued for that number.
        type(screen, "et_modify_password_vercode", server.smsCode("13800000002"));
        type(screen, "et_new_password", "newpass2");
        assertEquals("密码修改成功", toastAfter(screen, "btn_confirm"));
        assertTrue(screen.isFinishing());
        assertNotNull(call(l -> model.userLogin(l, "13800000002", "newpass2")));
    }

    @Test
    public void bindPhoneMakesTheLoginTypePhoneWithTheMask() throws Exception {
        loginAccount("bind01", null);
        GyFloatBindPhoneActivity screen = open(GyFloatBindPhoneActivity.class);
        // Asking for a code with an empty number is refused before any request is made.
        assertEquals("请输入手机号", toastAfter(screen, "tb_float_bindphone"));
        // A 10-digit number starting with 2 fails the format check.
        type(screen, "et_bind_phoneNumber", "2380000000");
        assertEquals("手机号格式不正确", toastAfter(screen, "btn_float_bindphone"));
        type(screen, "et_bind_phoneNumber", "13800000003");
        // Binding without a code is refused; the code is then requested and the send button locks.
        assertEquals("请输入验证码", toastAfter(screen, "btn_float_bindphone"));
        assertEquals("验证码已发送", toastAfter(screen, "tb_float_bindphone"));
        assertFalse(find(screen, "tb_float_bindphone").isEnabled());
        type(screen, "et_bind_phone_vercode", server.smsCode("13800000003"));
        assertEquals("绑定成功", toastAfter(screen, "btn_float_bindphone"));
        assertTrue(screen.isFinishing());
        // Binding switches the stored login type to "phone" and saves the phone mask from the
        // reply.
        assertEquals("phone", model.loadLoginType());
        assertEquals("138****0003", model.loadPhoneMask());
    }

    @Test
    public void visitorBecomesAnAccount() throws Exception {
        login(l -> model.anonymousLogin(l));
        // Kept to show that conversion replaces the visitor token.
        String visitorToken = model.loadAccountToken();
        GyFloatingBar bar = showBar();
        tapIcon(bar);
        find(toolbar(bar), "gy_float_left_visitor_positive").performClick();
        // The visitor toolbar's convert item starts the account conversion screen from the host
        // activity.
        assertStarted(GyFloatVisitorsPositiveAccountActivity.class, game);

        GyFloatVisitorsPositiveAccountActivity screen = open(GyFloatVisitorsPositiveAccountActivity.class);
        assertEquals("请输入账号", toastAfter(screen, "btn_float_positive_confirm"));
        type(screen, "et_visitors_positive_account", "positive01");
        type(screen, "et_visitors_positive_password", "pass");
        // A short password ("pass") fails the format check before anything is sent.
        assertEquals("密码格式不正确", toastAfter(screen, "btn_float_positive_confirm"));
        type(screen, "et_visitors_positive_password", "positive1");
        assertEquals("转正成功", toastAfter(screen, "btn_float_positive_confirm"));
        assertTrue(screen.isFinishing());
        // After conversion the stored type is "account" and the mask follows the
        // two-letters-plus-*** pattern. The new token also works for a token login.
        assertEquals("account", model.loadLoginType());
        assertEquals("po***", model.loadAccountMask());
        assertNotEquals(visitorToken, model.loadAccountToken());
        assertNotNull(call(l -> model.tokenLogin(l, model.loadAccountToken())));
    }

    @Test
    public void visitorBecomesAPhoneUser() throws Exception {
        login(l -> model.anonymousLogin(l));
        GyFloatVisitorsPositiveAccountActivity account = open(GyFloatVisitorsPositiveAccountActivity.class);
        // The account conversion screen links to the phone conversion screen.
        find(account, "tv_bind_phone_modify_positive").performClick();
        assertStarted(GyFloatVisitorsPositivePhoneActivity.class, account);

        GyFloatVisitorsPositivePhoneActivity screen = open(GyFloatVisitorsPositivePhoneActivity.class);
        type(screen, "et_positive_phone_number", "13800000004");
        assertEquals("验证码已发送", toastAfter(screen, "btn_visitors_positive"));
        type(screen, "et_visitors_positive_vercode", server.smsCode("13800000004"));
        // With the number and code filled in, the missing password is reported on confirm.
        assertEquals("请输入密码", toastAfter(screen, "btn_positive_phone_confirm"));
        type(screen, "et_positive_phone_password", "phonepass1");
        assertEquals("转正成功", toastAfter(screen, "btn_positive_phone_confirm"));
        assertTrue(screen.isFinishing());
        // Conversion by phone stores the type "phone" and the new number's mask; the number and
        // password then log in.
        assertEquals("phone", model.loadLoginType());
        assertEquals("138****0004", model.loadPhoneMask());
        assertNotNull(call(l -> model.userLogin(l, "13800000004", "phonepass1")));
    }

    @Test
    public void serviceCenterChecksTheFormAndSendsTheFeedback() throws Exception {
        loginAccount("service01", null);
        GyFloatServerCenterActivity screen = open(GyFloatServerCenterActivity.class);
        // Each row holds a field id (null types nothing), a text and the expected toast. Rows fill
        // one field at a time, so each click stops at the next failing check. The order is: empty
        // QQ, QQ "0123", empty phone, 7-digit phone, empty description, description with markup
        // characters.
        String[][] steps = {{null, null, "请输入QQ号"}, {"et_server_qq_number", "0123", "QQ号格式不正确"},
                {"et_server_qq_number", "123456", "请输入手机号"}, {"et_server_phonenumber", "1380000", "手机号格式不正确"},
                {"et_server_phonenumber", "13800000005", "请填写问题描述"},
                {"et_server_problem_text", "<script>", "问题描述不能含有特殊字符"}};
        for (String[] step : steps) {
            if (step[0] != null) {
                type(screen, step[0], step[1]);
            }
            assertEquals(step[2], toastAfter(screen, "btn_problem_submit"));
        }

        type(screen, "et_server_problem_text", "充值未到账");
        // The success toast starts with the fixed text and may carry more after it.
        assertTrue(toastAfter(screen, "btn_problem_submit").startsWith("提交成功"));
        assertTrue(screen.isFinishing());
        // The first request the server received on the feedback path, as a map from field name to
        // value.
        Map<String, String> sent = server.received("/api/v1/feedback").get(0);
        assertEquals("123456", sent.get("qq"));
        assertEquals("充值未到账", sent.get("content"));
    }

    @Test
    public void informationLoadsTheNewsPage() throws Exception {
        // Only the stored type is needed for the toolbar to offer the information item.
        model.saveLoginType("account");
        GyFloatingBar bar = showBar();
        tapIcon(bar);
        find(toolbar(bar), "gy_float_left_infomation").performClick();
        assertStarted(GyFloatInfomationActivity.class, game);
        WebView content = (WebView) find(open(GyFloatInfomationActivity.class), "wb_webview_content");
        // The information screen's web view loads the news URL from UrlEnum.
        assertEquals(UrlEnum.SDK_FLOAT_NEWS.getUrl(), shadowOf(content).getLastLoadedUrl());
    }

    @Test
    public void logoutFromTheBarClearsTheAccountAndClosesTheBar() throws Exception {
        loginAccount("logout01", null);
        GyFloatingBar bar = showBar();
        tapIcon(bar);
        // An account without a phone gets the bind-phone item.
        assertTrue(find(toolbar(bar), "gy_float_left_bind_phone").isShown());
        // Logging out from the toolbar removes the bar window, calls the logout listener and
        // clears the stored token and type to empty strings.
        find(toolbar(bar), "gy_float_left_cancel").performClick();
        waitFor(() -> !windows().contains(bar));
        assertNotNull(loggedOut);
        assertEquals("", model.loadAccountToken());
        assertEquals("", model.loadLoginType());
    }
}
