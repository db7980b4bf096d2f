/*
 * Performs blocking HTTP exchanges with HttpURLConnection: a form-encoded PUT with a body, a
 * request with any method and a query string but no body, and a GET whose response is decoded into
 * a Bitmap. The first two store the status code and body text in a RestResult and report any
 * exception as status 401. Loading the class installs a process-wide HTTPS hostname verifier
 * before any of these calls run. An instance holds a Context and a Proxy, which detectProxy fills
 * in from the system's mobile network settings.
 */
package cn.mividor.gyyxsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * @ClassName: NetHelper
 * @Description: 网络请求方法集合
 */
public class NetHelper {

    /**
     * Source of the connectivity service queried by detectProxy.
     */
    Context mContext = null;
    /**
     * Left null unless detectProxy sees an available mobile connection with a system default proxy
     * host.
     */
    Proxy mProxy = null;

    final static String TAG = "NetHelper";

    /**
     * Connect and read timeouts in milliseconds, 30 seconds each.
     */
    private static int connectTimeout = 30000;
    private static int readTimeout = 30000;

    public NetHelper(Context context) {
        mContext = context;
    }

    /**
     * @Title: 检查系统网络设置
     */
    @SuppressWarnings("deprecation")
    private void detectProxy() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable() && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            // A null host means no system proxy is set, so mProxy is left as it was.
            if (proxyHost != null) {
                InetSocketAddress sa = new InetSocketAddress(proxyHost, port);
                mProxy = new Proxy(Proxy.Type.HTTP, sa);
            }
        }
    }

    static {
        // Runs once at class load, replacing the default verifier for every HttpsURLConnection in
        // the process that does not set its own.
        setDefaultHostnameVerifier(); // 初始化默认主机名验证
    }

    private static void setDefaultHostnameVerifier() {
        // 保留系统默认验证，确保证书与主机名匹配
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HostnameVerifier hv = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Accepts a host only when it equals the session's peer host ignoring case, ends
                // with "vendor.example" and also passes the previous default. So
                // "pay.mobile.vendor.example" can pass, while any other domain is rejected even
                // with a valid certificate.
                if (hostname.equalsIgnoreCase(session.getPeerHost())) {
                    return hostname.toLowerCase().endsWith("vendor.example")
                            && defaultVerifier.verify(hostname, session);
                }
                return false;
            }
        };
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
    }


    /**
     * Sends params as the form-encoded PUT body, so callers must encode them beforehand. A null
     * params throws inside the try and comes back as 401.
     */
    public static RestResult gyyxPutRequest(String urlStr, String params) {
        LogUtil.i("urlStr = " + urlStr + "." + "params = " + params);
        HttpURLConnection httpConnect = null;
        RestResult result = new RestResult();
        URL url;
        try {
            url = new URL(urlStr);
            LogUtil.i(new URL(urlStr).toString());
            httpConnect = (HttpURLConnection) url.openConnection();
            httpConnect.setDoOutput(true);
            httpConnect.setDoInput(true);
            httpConnect.setConnectTimeout(connectTimeout);
            httpConnect.setReadTimeout(readTimeout);
            httpConnect.setRequestMethod("PUT");
            httpConnect.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            httpConnect.setRequestProperty("Accept-Charset", "utf-8");

            // Length and body both come from getBytes in the platform charset, so the header
            // matches the bytes written.
            httpConnect
                    .setRequestProperty("Content-Length", params
                            .getBytes().length + "");
            httpConnect.connect();
            OutputStream output = httpConnect.getOutputStream();
            output.write(params.getBytes());
            output.flush();
            output.close();
            // The body must be written and closed before getResponseCode, which completes the
            // exchange and reads the status.
            int code = httpConnect.getResponseCode();
            result.setStatusCode(code);
            InputStream input;
            // Only 200 reads the normal stream. Any other code, 201 or 204 included, reads
            // getErrorStream, which can be null when no body is sent.
            if (code == 200) {
                input = httpConnect.getInputStream();
                result.setContent(Util.convertStreamToString(input));
            } else {
                input = httpConnect.getErrorStream();
                result.setContent(Util.convertStreamToString(input));
            }

            LogUtil.d("Status " + result.getStatusCode());
            LogUtil.d("Content " + result.getContent());

            return result;

        } catch (Exception e) {
            LOGGER.info(e);
            result.setStatusCode(401);
            return result;
        } finally {
            if (httpConnect != null)
                httpConnect.disconnect();
        }
    }


    /**
     * @param query 拼接在url后的查询参数字符串
     */
    public static RestResult gyyxRequest(String method, String url, String query) {
        HttpURLConnection httpConnect = null;
        RestResult result = new RestResult();
        URL urlTemp;
        try {
            AppHelper.logD(url + "?" + query);
            urlTemp = new URL(url + "?" + query);
            LogUtil.i(new URL(url + "?" + query).toString());
            httpConnect = (HttpURLConnection) urlTemp.openConnection();
            httpConnect.setConnectTimeout(connectTimeout);
            httpConnect.setReadTimeout(readTimeout);
            httpConnect.setRequestMethod(method);
            httpConnect.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            // No body is written, so the length is declared as zero. The device model goes in a
            // custom Build header.
            httpConnect.setRequestProperty("Content-Length", "0");
            httpConnect.setRequestProperty("Build", Build.MODEL);
            httpConnect.connect();

            int code = httpConnect.getResponseCode();
            InputStream input;
            if (code == 200) {

                result.setStatusCode(code);

                input = httpConnect.getInputStream();
                result.setContent(Util.convertStreamToString(input));
            } else {
                result.setStatusCode(code);


                input = httpConnect.getErrorStream();
                result.setContent(Util.convertStreamToString(input));
            }

            LogUtil.d("Status " + result.getStatusCode());
            LogUtil.d("Content " + result.getContent());

            return result;

        } catch (Exception e) {
            LOGGER.info(e);
            result.setStatusCode(401);
            return result;
        } finally {
            if (httpConnect != null)
                httpConnect.disconnect();
        }

    }


    /*
     * 从网页获取图片
     */
    public static Bitmap getHttpBitmap(String url, Map<String, Object> param) {
        // Returns null when the request or the decoding fails. A null param map throws before the
        // try and reaches the caller.
        URL myFileUrl = null;
        Bitmap bitmap = null;

        //拼参数
        StringBuffer sb = new StringBuffer();
        // Joins entries as key=value& using each value's toString, URL-encoded, then trims the
        // last "&"; {a=1, b=2} gives "a=1&b=2" in map iteration order.
        Set<Entry<String, Object>> es = param.entrySet();
        Iterator<Entry<String, Object>> it = es.iterator();
        while (it.hasNext()) {
            Entry<String, Object> entry = it.next();
            sb.append(entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())));
            sb.append("&");
        }
        String s = sb.toString();
        // An empty map leaves s empty, so the URL ends in a bare "?".
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }

        HttpURLConnection conn = null;
        try {
            myFileUrl = new URL(url + "?" + s);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            // The connect timeout here is 5 seconds; reads use the class's read timeout.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(readTimeout);
            conn.setDoInput(true);
            conn.setRequestMethod("GET"); // 设置本次Http请求所使用的方式
            conn.connect();
            // For a 4xx or 5xx status this throws, so bitmap stays null.
            InputStream is = conn.getInputStream();
            Log.i("TAG", "*********inputstream**" + is);
            // decodeStream returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeStream(is);
            Log.i("TAG", "*********bitmap****" + bitmap);
            is.close();
            conn.disconnect();
        } catch (Exception e) {
            LOGGER.info(e);
        } finally {
            // Also closes the stream when the status or the decoding fails.
            if (conn != null)
                conn.disconnect();
        }
        return bitmap;
    }


}
