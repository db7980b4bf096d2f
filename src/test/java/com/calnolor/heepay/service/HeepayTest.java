/*
 * Tests the payment helper's FileDownloader and its remote callback binder. Downloads fetch a file
 * the server serves from FILES over plain and TLS addresses; false means failure and leaves no
 * file. The binder test checks that asInterface gives the local stub inside the process and a
 * proxy around a foreign binder, whose transactions reach the stub through a Binder that forwards
 * onTransact.
 */
package com.calnolor.heepay.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.StandInTest;

/** The payment helper's library calls: file download and the remote callback binder. */
public class HeepayTest extends StandInTest {

    @Test
    public void downloadFileWritesTheServedFileOverHttpAndHttps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Multi-byte characters repeated many times, so the byte compare catches any change in
        // length or encoding.
        byte[] content = "heepay 支付插件\n".repeat(200).getBytes(StandardCharsets.UTF_8);
        Files.write(new File(FILES, "heepay-plugin.apk").toPath(), content);
        FileDownloader downloader = new FileDownloader(context);
        // Creating the downloader leaves DefaultHostnameVerifier as the default for HTTPS
        // connections.
        assertTrue(HttpsURLConnection.getDefaultHostnameVerifier() instanceof DefaultHostnameVerifier);

        File http = new File(context.getFilesDir(), "http.apk");
        // true means the whole served file was written to the given path.
        assertTrue(downloader.downloadFile(context, "http://api.mobileunify.example/download/heepay-plugin.apk", http.getPath()));
        assertArrayEquals(content, Files.readAllBytes(http.toPath()));

        File https = new File(context.getFilesDir(), "https.apk");
        assertTrue(downloader.downloadFile(context, "https://account.mobile.vendor.example/download/heepay-plugin.apk", https.getPath()));
        assertArrayEquals(content, Files.readAllBytes(https.toPath()));
        // Both downloads hit the same served path, once each.
        assertEquals(2, server.received("/download/heepay-plugin.apk").size());
    }

    @Test
    public void downloadFileAnswersFalseForAMissingFileOrARefusedConnection() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileDownloader downloader = new FileDownloader(context);
        File target = new File(context.getFilesDir(), "missing.apk");

        // 404: getInputStream throws FileNotFoundException, and nothing is written
        assertFalse(downloader.downloadFile(context, "http://api.mobileunify.example/download/heepay-missing.apk", target.getPath()));
        // The request still reached the server once before the failure.
        assertEquals(1, server.received("/download/heepay-missing.apk").size());
        // No partial file is left behind on the 404.
        assertFalse(target.exists());
        // nothing listens on 8081: the connect fails
        assertFalse(downloader.downloadFile(context, "http://api.mobileunify.example:8081/download/heepay-missing.apk", target.getPath()));
        // A failed connect also leaves no file.
        assertFalse(target.exists());
    }

    @Test
    public void asInterfaceGivesTheLocalStubOrAProxyThatTransactsStartActivity() throws Exception {
        final List<Bundle> started = new ArrayList<>();
        final RemoteServiceCallbackStub stub = new RemoteServiceCallbackStub() {
            public void startActivity(Bundle bundle) throws RemoteException {
                started.add(bundle);
            }
        };
        // In the same process asInterface returns the stub itself, and null for a null binder.
        assertSame(stub, RemoteServiceCallbackStub.asInterface(stub));
        assertNull(RemoteServiceCallbackStub.asInterface(null));

        // a binder of another process: no local interface, its transactions reach the stub
        final List<Integer> codes = new ArrayList<>();
        // This Binder has no local interface attached, so asInterface wraps it in a proxy; it
        // records each transaction code and passes the call to the stub.
        Binder remote = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                codes.add(code);
                return stub.onTransact(code, data, reply, flags);
            }
        };
        IRemoteServiceCallback callback = RemoteServiceCallbackStub.asInterface(remote);
        assertTrue(callback instanceof RemoteServiceCallbackProxy);
        // The proxy's binder is the one it wraps.
        assertSame(remote, callback.asBinder());

        Bundle bundle = new Bundle();
        bundle.putString("orderId", "HP20240001");
        bundle.putInt("amount", 600);
        callback.startActivity(bundle);
        // A null Bundle is transacted as well and arrives at the stub as null.
        callback.startActivity(null);

        // Both startActivity calls use transaction code 1.
        assertEquals(List.of(1, 1), codes);
        assertEquals(2, started.size());
        assertEquals("HP20240001", started.get(0).getString("orderId"));
        assertEquals(600, started.get(0).getInt("amount"));
        assertNull(started.get(1));
    }
}
