/*
 * Exercises GyRechargeActivity with a payment Bundle passed as the rechargeInfo extra: the goods
 * it shows, the order parameters the server records at /api/v1/apipay/create, and how PayTask
 * statuses, bad Bundles and the back controls turn into calls on the recharge listener. setUp
 * clears result and installs a listener that writes each outcome into it as a string. Tests that
 * pay first call login() so a token is stored, and PayTask.setNextStatus chooses how the next
 * payment answers.
 */
package cn.mividor.gyyxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.view.activity.GyRechargeActivity;

import com.alipay.sdk.app.PayTask;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInTest;

/**
 * The account SDK's recharge screen: the caller's Bundle, the pay order from the stand-in and
 * Alipay's stand-in, all answered through the recharge listener.
 */
public class RechargeTest extends StandInTest {

    /** What the recharge listener was told: "complete", "cancel", "error:<text>" or "exception". */
    private String result;
    /**
     * The Bundle given to onComplete; tests read the order number from it.
     */
    private Bundle completed;

    @Before
    public void setUp() {
        // Game parameters and the listener must be in place before a recharge screen starts,
        // because invalid Bundles are reported as soon as the screen is opened.
        GameParamManager.init("2031", APP_KEY, "3");
        result = null;
        ListenerManager.setRechargeListener(new GyyxListener() {
            public void onComplete(Bundle values) { completed = values; result = "complete"; }
            public void onError(GyyxError error) { result = "error:" + error.getError(); }
            public void onCancel() { result = "cancel"; }
            public void onException(Exception e) { result = "exception"; }
        });
    }

    /**
     * A valid Bundle; a unit price of 6 and a count of 3 give the 18.0 total shown on screen and
     * sent as rmb. Tests remove or change one key at a time.
     */
    private static Bundle info() {
        Bundle b = new Bundle();
        b.putString(GyConstants.PAY_ORDER, "G-1001");
        b.putString(GyConstants.PAY_USER_ID, "u1");
        b.putString(GyConstants.PAY_NOTICE_URL, "http://game.invalid/notify");
        b.putDouble(GyConstants.PAY_SINGLE_PRICE, 6d);
        b.putString(GyConstants.PAY_SERVER_FLAG, "s1");
        b.putString(GyConstants.PAY_ITEM_NAME, "元宝");
        b.putInt(GyConstants.PAY_NUM, 3);
        return b;
    }

    /**
     * A null Bundle leaves the extra out, which the screen reports as a missing Bundle.
     */
    private static GyRechargeActivity open(Bundle info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GyRechargeActivity.class);
        if (info != null) {
            intent.putExtra("rechargeInfo", info);
        }
        return Robolectric.buildActivity(GyRechargeActivity.class, intent).setup().get();
    }

    private static String text(Activity a, String name) {
        return RHelper.getStringResNameByName(a, name);
    }

    /** Logs a stand-in user in and keeps the token as the login presenter does. */
    private static void login() throws Exception {
        // A fresh user is logged in directly through AccountModel, not through a login screen.
        server.addUser("payer01", "pass1234", null);
        final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final AccountModel model = new AccountModel(a);
        // A one-element array lets the callback write the result; a failure writes "" so the wait
        // below also ends.
        final String[] token = {null};
        model.userLogin(new GyyxModelListener() {
            public void onSuccess(String data) { token[0] = JsonUtil.getTokenByJson(data); }
            public void onFail(int code, String msg) { token[0] = ""; }
        }, "payer01", "pass1234");
        waitFor(() -> token[0] != null);
        model.saveAccountToken(token[0]);
        assertEquals(token[0], model.loadAccountToken());
    }

    /**
     * Chooses Alipay, then pays, and waits for any listener outcome.
     */
    private void payByAlipay(GyRechargeActivity a) throws Exception {
        a.findViewById(RHelper.getIdResIDByName(a, "iv_recharge_alipay")).performClick();
        a.findViewById(RHelper.getIdResIDByName(a, "btn_recharge")).performClick();
        waitFor(() -> result != null);
    }

    @Test
    public void screenShowsGoodsAndAlipayAnswersUnpaidByDefault() throws Exception {
        login();
        GyRechargeActivity a = open(info());
        assertEquals("元宝", ((TextView) a.findViewById(RHelper.getIdResIDByName(a, "tv_good_name"))).getText().toString());
        assertEquals("18.0" + text(a, "gy_recharge_unit_of_value_tv_txt"),
                ((TextView) a.findViewById(RHelper.getIdResIDByName(a, "tv_good_price"))).getText().toString());
        assertNull(result);

        payByAlipay(a);
        // With no status set in advance, the payment is reported as an error whose text contains
        // 4000.
        assertTrue(result, result.startsWith("error:") && result.contains("4000"));
        assertTrue(a.isFinishing());
        List<Map<String, String>> orders = server.received("/api/v1/apipay/create");
        Map<String, String> order = orders.get(orders.size() - 1);
        assertEquals("G-1001", order.get("gameOrderNo"));
        // 6.0 × 3 sent as "18.0".
        assertEquals("18.0", order.get("rmb"));
        assertEquals("3", order.get("goodsCount"));
        assertEquals("s1", order.get("serverFlag"));
        assertEquals("alipay", order.get("payType"));
    }

    @Test
    public void alipayPaidCompletesAndCancelCancels() throws Exception {
        login();
        // A status of 9000 yields complete with an order number starting with "GY", and 6001
        // yields cancel.
        PayTask.setNextStatus("9000");
        GyRechargeActivity a = open(info());
        payByAlipay(a);
        assertEquals("complete", result);
        assertTrue(completed.getString("order").startsWith("GY"));
        assertTrue(a.isFinishing());

        result = null;
        PayTask.setNextStatus("6001");
        a = open(info());
        payByAlipay(a);
        assertEquals("cancel", result);
        assertTrue(a.isFinishing());
    }

    @Test
    public void badBundleValuesReportTheirMessageAndClose() {
        Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
        String empty = text(ctx, "gy_back_game_xxxx_null_txt");
        String format = text(ctx, "gy_back_game_xxxx_no_format_txt");
        // The error text is the resource message followed by the key's name; the price and the
        // count get the format message even when they are only missing.
        String[][] cases = {
                {GyConstants.PAY_ORDER, empty}, {GyConstants.PAY_USER_ID, empty},
                {GyConstants.PAY_NOTICE_URL, empty}, {GyConstants.PAY_SINGLE_PRICE, format},
                {GyConstants.PAY_SERVER_FLAG, empty}, {GyConstants.PAY_ITEM_NAME, empty},
                {GyConstants.PAY_NUM, format}};
        for (String[] c : cases) {
            Bundle b = info();
            b.remove(c[0]);
            result = null;
            GyRechargeActivity a = open(b);
            assertEquals("error:" + c[1] + c[0], result);
            assertTrue(c[0], a.isFinishing());
        }
        Bundle b = info();
        // A unit price of 1000001 is rejected with the same format message.
        b.putDouble(GyConstants.PAY_SINGLE_PRICE, 1000001d);
        assertTrue(open(b).isFinishing());
        assertEquals("error:" + format + GyConstants.PAY_SINGLE_PRICE, result);

        result = null;
        assertTrue(open(null).isFinishing());
        assertEquals("error:" + text(ctx, "gy_back_game_recharge_bundle_null_txt"), result);
    }

    @Test
    public void payTypeNotChosenOrWeChatOnlyToasts() {
        // Counted before the clicks to prove that neither choice creates an order.
        int orders = server.received("/api/v1/apipay/create").size();
        GyRechargeActivity a = open(info());
        a.findViewById(RHelper.getIdResIDByName(a, "btn_recharge")).performClick();
        assertEquals(text(a, "gy_remind_recharge_type_no_selected_txt"), ShadowToast.getTextOfLatestToast());

        // Choosing WeChat only shows a toast that it is not open, and the listener hears nothing.
        a.findViewById(RHelper.getIdResIDByName(a, "iv_recharge_weixin")).performClick();
        a.findViewById(RHelper.getIdResIDByName(a, "btn_recharge")).performClick();
        assertEquals(text(a, "gy_remind_recharge_type_no_open_txt"), ShadowToast.getTextOfLatestToast());
        assertNull(result);
        assertEquals(orders, server.received("/api/v1/apipay/create").size());
    }

    @Test
    public void backKeyAndTitleBackCancel() {
        GyRechargeActivity a = open(info());
        // The back key and the title bar's left image both report cancel and close the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("cancel", result);
        assertTrue(a.isFinishing());

        result = null;
        a = open(info());
        a.findViewById(RHelper.getIdResIDByName(a, "iv_floatbar_left_image")).performClick();
        assertEquals("cancel", result);
        assertTrue(a.isFinishing());
    }

    @Test
    public void orderParamErrorReportsItsSubMsg() throws Exception {
        // An unknown stored token makes the order request fail, and the server's message is passed
        // to the listener as the error text.
        new AccountModel(RuntimeEnvironment.getApplication()).saveAccountToken("unknown-token");
        GyRechargeActivity a = open(info());
        payByAlipay(a);
        assertEquals("error:用户未登录或登录已过期", result);
        assertTrue(a.isFinishing());
    }

}
