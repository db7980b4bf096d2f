/*
 * Exercises GyyxSDKUnify's share, update, web content, channel info, no-op and user-id calls on a
 * started game activity. Each test first builds AppActivity and waits for its lifeFinger field to
 * be set; results arrive through Rec, which records the name of the last callback, its Bundle and
 * a call count. Update tests place the apk in FILES for the server to serve, clear the downloaded
 * record and register free space, then click the dialog buttons and wait for the callback. Within
 * a test, later steps depend on earlier ones (the downloaded record, saved packages), so their
 * order matters.
 */
package cn.mividor.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.extension.thirdparty.share.ShareBean;
import cn.mividor.extension.thirdparty.share.ShareUtil;
import cn.mividor.extension.thirdparty.webcontent.GyWeb;
import cn.mividor.extension.util.FileUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.platform.module.GyyxSDKExtract;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import org.cocos2dx.lua.AppActivity;

import standin.StandInTest;

/** GyyxSDKUnify's calls beyond those AndroidPlatform makes, after the game's own init. */
public class GyyxSDKUnifyTest extends StandInTest {
    /**
     * Rebuilt before every test; SDK calls that start activities or dialogs are seen on this
     * activity or its application.
     */
    private AppActivity activity;
    /**
     * A singleton, so anything it keeps persists across tests.
     */
    private final GyyxSDKUnify unify = GyyxSDKUnify.getInstance();

    /** Records the last callback a listener got. */
    static class Rec implements GyyxListener {
        /**
         * volatile because callbacks may arrive on other threads while the test thread polls them
         * in waitFor.
         */
        volatile String last;
        volatile Bundle data;
        /**
         * Lets a test prove exactly one callback, or none, arrived.
         */
        int calls;

        /**
         * Fields are set before the count is raised, so a non-null last always comes with its
         * Bundle.
         */
        private void got(String what, Bundle b) {
            last = what;
            data = b;
            calls++;
        }

        public void onComplete(Bundle b) { got("complete", b); }
        public void onError(Bundle b) { got("error", b); }
        public void onCancel() { got("cancel", null); }
        public void onException(Exception e) { got("exception", null); }
    }

    @Before
    public void startGame() throws Exception {
        // The SDK calls below are made only after the activity's lifeFinger is non-null.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> activity.lifeFinger != null);
    }

    /** No earlier download recorded; the device has free space. */
    private void freshUpdate() {
        // Clears any recorded download so the first updateGame asks before downloading.
        FileUtil.removeFlagForApkIsDownloaded();
        // Registers free, available blocks for the cache folder so the free-space check does not
        // stop the download.
        ShadowStatFs.registerStats(activity.getCacheDir(), 100000, 100000, 100000);
    }

    /**
     * Finds a view by its resource name inside a dialog, using RHelper to resolve the id.
     */
    private View row(Dialog dialog, String id) {
        return dialog.findViewById(RHelper.getIdResIDByName(activity, id));
    }

    @Test
    public void shareHalvesThePictureAndSendsThroughTheChosenRow() throws Exception {
        // 200 by 100 pixels, so halving should give 100 by 50 as checked below.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        String[] rows = {"rl_adapter_wechat", "rl_adapter_wechattimeline", "rl_adapter_weibo", "rl_adapter_cancel"};
        // Each row's expected callback; only the cancel row reports cancel.
        String[] results = {"complete", "complete", "complete", "cancel"};
        for (int i = 0; i < rows.length; i++) {
            // The two wechat rows get an IMAGE bean, the weibo and cancel rows a WEBPAGE bean.
            ShareBean bean = new ShareBean(i < 2 ? ShareBean.ShareType.IMAGE : ShareBean.ShareType.WEBPAGE,
                    "来玩", ShareUtil.Bitmap2Bytes(picture), "https://game.example/x");
            Rec rec = new Rec();
            // Cleared each round so a request left over from the previous row cannot satisfy the
            // checks.
            WXAPIFactory.lastRequest = null;
            unify.share(activity, bean, rec);
            // share replaces the bean's picture bytes with a halved copy; decoding them gives
            // 200x100 → 100x50.
            Bitmap halved = BitmapFactory.decodeByteArray(bean.getShareDrawable(), 0, bean.getShareDrawable().length);
            assertEquals(100, halved.getWidth());
            assertEquals(50, halved.getHeight());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            row(dialog, rows[i]).performClick();
            // The row id is the assertion message, so a failure names the row.
            assertEquals(rows[i], results[i], rec.last);
            assertEquals(1, rec.calls);
            assertFalse(dialog.isShowing());
            if (i < 2) {
                SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
                // Row 0 sends to the session scene, row 1 to the timeline, both carrying the
                // halved image bytes.
                assertEquals(i == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
                assertArrayEquals(bean.getShareDrawable(), ((WXImageObject) req.message.mediaObject).imageData);
            } else if (i == 2) {
                Intent sent = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_SEND, sent.getAction());
                assertEquals("com.sina.weibo", sent.getPackage());
                // Title and link are joined with one space and sent by ACTION_SEND to the
                // com.sina.weibo package.
                assertEquals("来玩 https://game.example/x", sent.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                // Cancel sends nothing.
                assertNull(WXAPIFactory.lastRequest);
            }
        }

        // share is offered only for its one platform id, whatever the method list says
        assertFalse(unify.hasMethods(new String[]{"share"})[0]);
        // With this platform id hash set, hasMethods reports share as available.
        GyyxSdkBaseAdapter.mConfig.setPlatformIdMd5("267b4dfec0b36ea68479baa4f325868e");
        assertTrue(unify.hasMethods(new String[]{"share"})[0]);
    }

    @Test
    public void updateGameDownloadsRecordsAndInstallsTheApk() throws Exception {
        // 300 KiB with one non-zero byte, so the byte compare catches truncation or shifted
        // content.
        byte[] apk = new byte[300 * 1024];
        apk[7] = 42;
        // Placed in FILES so the server serves it at /download/xlsg.apk.
        Files.write(new File(FILES, "xlsg.apk").toPath(), apk);
        freshUpdate();

        // forced: no cancel button, the dialog cannot be closed
        Rec rec = new Rec();
        // forced = true makes the dialog uncancelable and hides its negative button.
        unify.updateGame(rec, "2.0", true);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(ask).isCancelable());
        assertEquals(View.GONE, ask.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download runs asynchronously; the callback marks its end.
        waitFor(() -> rec.last != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("complete", rec.last);
        // The progress dialog ends at 100, and its text is gy_update_progress formatted with 100.
        assertEquals(100, ((ProgressBar) row(progress, "pb_updategamepb")).getProgress());
        assertEquals(activity.getString(RHelper.getStringResIDByName(activity, "gy_update_progress"), 100),
                ((TextView) row(progress, "tv_updategame_progress")).getText().toString());
        // Installation is started from the application context as an ACTION_VIEW of the package
        // file.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File saved = new File(install.getData().getPath());
        // The saved name is version, underscore, server file name: "2.0" and "xlsg.apk" give
        // "2.0_xlsg.apk".
        assertEquals("2.0_xlsg.apk", saved.getName());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // The download is now recorded under that name.
        assertTrue(FileUtil.updateApkIsDownloaded("2.0_xlsg.apk"));
        assertEquals(1, server.received("/download/xlsg.apk").size());

        // already downloaded: installs at once, nothing asked or fetched
        Rec again = new Rec();
        // Same version, already recorded and present: completes at once without a dialog, and the
        // server count stays 1.
        unify.updateGame(again, "2.0", false);
        assertEquals("complete", again.last);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
        assertEquals(1, server.received("/download/xlsg.apk").size());

        // another version at the same address: asked and downloaded anew, the old package removed
        byte[] next = new byte[200 * 1024];
        next[9] = 7;
        // New content at the same address, so a stale file would fail the byte compare.
        Files.write(new File(FILES, "xlsg.apk").toPath(), next);
        Rec newer = new Rec();
        unify.updateGame(newer, "2.1", false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> newer.last != null);
        assertEquals("complete", newer.last);
        File installed = new File(shadowOf(activity.getApplication()).getNextStartedActivity().getData().getPath());
        assertArrayEquals(next, Files.readAllBytes(installed.toPath()));
        // Downloading 2.1 deletes the 2.0 package.
        assertFalse(saved.exists());
        assertEquals(2, server.received("/download/xlsg.apk").size());
        // the record counts only for the package it names, while that package is there
        assertFalse(FileUtil.updateApkIsDownloaded("2.0_xlsg.apk"));
        installed.delete();
        assertFalse(FileUtil.updateApkIsDownloaded("2.1_xlsg.apk"));

        // after getFilePath, files still go inside the SDK's folder; a failed write gives no file
        FileUtil files = FileUtil.getInstanse();
        // The folder is created under getFilePath() and the stream's bytes are written unchanged.
        File written = files.writeStreamToSDCard("logs/", "a.txt", new ByteArrayInputStream(next));
        assertEquals(new File(files.getFilePath(), "logs"), written.getParentFile());
        assertArrayEquals(next, Files.readAllBytes(written.toPath()));
        // A stream that throws while reading makes writeStreamToSDCard return null.
        assertNull(files.writeStreamToSDCard("logs/", "b.txt", new InputStream() {
            public int read() throws IOException {
                throw new IOException("connection lost");
            }
        }));
    }

    @Test
    public void updateGameDeclinedCancelsAndAFailedDownloadIsAnError() throws Exception {
        // With the file gone, the server has nothing at /download/xlsg.apk, so the download fails.
        new File(FILES, "xlsg.apk").delete();
        freshUpdate();

        Rec declined = new Rec();
        unify.updateGame(declined, "2.0", false);
        // Declining reports cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> declined.last != null);
        assertEquals("cancel", declined.last);

        Rec failed = new Rec();
        // Nothing was recorded by the declined attempt, so the dialog is shown again.
        unify.updateGame(failed, "2.0", false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> failed.last != null);
        assertEquals("error", failed.last);
        // The error Bundle carries a message under "err_message", and no download is recorded.
        assertNotNull(failed.data.getString("err_message"));
        assertFalse(FileUtil.updateApkIsDownloaded("2.0_xlsg.apk"));
        // A failed download starts no installation.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loadWebContentViewShowsThePageInGyWeb() throws Exception {
        String url = "https://account.mobile.vendor.example/resources/html/News.html";
        // Opens GyWeb from the application context with the address in the intent.
        unify.loadWebContentView(url);
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(GyWeb.class.getName(), started.getComponent().getClassName());
        GyWeb web = Robolectric.buildActivity(GyWeb.class, started).setup().get();
        WebView view = web.findViewById(RHelper.getIdResIDByName(web, "wv_content"));
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The close button finishes the page.
        web.findViewById(RHelper.getIdResIDByName(web, "btn_close")).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void channelInfoNeedsTheAuthCodeOnlyForGetExtendMessage() {
        // Expected value for index 1, compared as given.
        String md5 = "07e9ead9bbd4b042e1337194ed019534";
        // Only the code "xlsg-auth-0101" unlocks values: index 0 gives "3", index 1 the hash
        // above, any other index "". A wrong or empty code always gives "".
        assertEquals("3", unify.getExtendMessage("xlsg-auth-0101", 0));
        assertEquals(md5, unify.getExtendMessage("xlsg-auth-0101", 1));
        assertEquals("", unify.getExtendMessage("xlsg-auth-0101", 2));
        assertEquals("", unify.getExtendMessage("wrong", 0));
        assertEquals("", unify.getExtendMessage("", 1));
        // getChannelInfo returns the same values without any code, and "" for an unknown index.
        assertEquals("3", unify.getChannelInfo(0));
        assertEquals(md5, unify.getChannelInfo(1));
        assertEquals("", unify.getChannelInfo(5));
    }

    @Test
    public void callsThisChannelLacksDoNothing() throws Exception {
        Rec rec = new Rec();
        // None of these calls report back; idling the main looper first runs anything they posted,
        // so a zero count is conclusive.
        unify.addictionPrevention("u1", rec);
        unify.realNameRegister("u1", rec);
        unify.setExtendListener("logout", rec);
        unify.checkUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rec.calls);
    }

    @Test
    public void userIdComesFromTheUnifiedTokenAndIsExchanged() throws Exception {
        Rec login = new Rec();
        // Logs in through unify; the token comes from the Bundle of the completed callback.
        unify.login(activity, login);
        waitFor(() -> login.last != null);
        String token = login.data.getString("token");
        // The member id the first session request carried, used as the expected user id.
        String memberId = server.received("/api/v1/sdk/sessions").get(0).get("userId");

        GyyxSDKExtract adapter = GyyxSDKExtract.getInstance();
        // getUserID maps a token to a JSON holding userId; an unknown token yields null.
        JSONObject user = adapter.getUserID(GyyxSdkBaseAdapter.mConfig, token);
        assertEquals(memberId, user.getString("userId"));
        assertNull(adapter.getUserID(GyyxSdkBaseAdapter.mConfig, "unknown"));

        // exchangeUserId is private, so it is reached by reflection.
        Method exchange = GyyxSdkBaseAdapter.class.getDeclaredMethod("exchangeUserId",
                cn.mividor.extension.common.GyyxConfigParameters.class, String.class);
        exchange.setAccessible(true);
        String id = (String) exchange.invoke(adapter, GyyxSdkBaseAdapter.mConfig, memberId);
        // The exchanged id has the form "u" followed by digits, repeats for the same input, and is
        // null for an empty one.
        assertTrue(id.matches("u\\d+"));
        assertEquals(id, exchange.invoke(adapter, GyyxSdkBaseAdapter.mConfig, memberId));
        assertNull(exchange.invoke(adapter, GyyxSdkBaseAdapter.mConfig, ""));
        // The exchange request is signed with sign_type MD5.
        assertEquals("MD5", server.received("/GatewayUnifyUser/").get(0).get("sign_type"));
    }
}
