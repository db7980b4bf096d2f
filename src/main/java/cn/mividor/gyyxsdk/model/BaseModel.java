/*
 * Base class for the SDK's data models. Subclasses build a parameter map, usually starting from
 * getBaseRequestMap, and pass it to one of the request helpers, which all lead into netRequest.
 * netRequest signs the parameters with the app key and sends them on a new thread. parseRestResult
 * then turns the status code into a listener callback, plus toasts in some cases. The loading flag
 * travels with the request, so the wait dialog shown before sending is hidden when the result is
 * parsed. The remaining methods read, write and clear locally stored values, keyed by
 * SharepreferenceEnum, through SystemDataManager.
 */
package cn.mividor.gyyxsdk.model;

import android.content.Context;
import android.os.Build;

import cn.mividor.gyyxsdk.utils.DeviceInfo;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.MD5;
import cn.mividor.gyyxsdk.utils.NetHelper;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.RestResult;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.utils.UrlHelper;
import cn.mividor.gyyxsdk.utils.data.nativedata.SharepreferenceEnum;
import cn.mividor.gyyxsdk.utils.data.nativedata.SystemDataManager;
import cn.mividor.gyyxsdk.utils.data.nativedata.SystemDataManagerParams;
import cn.mividor.gyyxsdk.utils.manager.GameParamManager;

import java.util.HashMap;

public class BaseModel {
    /**
     * Used for dialogs, toasts, string resources, device info and local storage; set once in the
     * constructor.
     */
    Context context;

    public BaseModel(Context context) {
        this.context = context;
    }

    /**
     * POST请求
     *
     * @param url      请求地址
     * @param param    参数集合
     * @param listener 返回结果
     */
    protected void postRequest(UrlEnum url, HashMap<String, String> param, GyyxModelListener listener) {
        netRequest(url, param, listener, "POST", true);
    }

    /**
     * Same as postRequest but with no wait dialog, so parseRestResult does not try to hide one
     * either.
     */
    protected void postRequestNoLoading(UrlEnum url, HashMap<String, String> param, GyyxModelListener listener) {
        netRequest(url, param, listener, "POST", false);
    }

    protected void getRequest(UrlEnum url, HashMap<String, String> param, GyyxModelListener listener) {
        netRequest(url, param, listener, "GET", true);
    }

    protected void getRequestNoLoading(UrlEnum url, HashMap<String, String> param, GyyxModelListener listener) {
        netRequest(url, param, listener, "GET", false);
    }

    /**
     * PUT requests always show the wait dialog; there is no variant without it.
     */
    protected void putRequest(UrlEnum urlEnum, HashMap<String, String> param, GyyxModelListener listener) {
        netRequest(urlEnum, param, listener, "PUT", true);
    }

    /**
     * 其原理是创建一个新的线程进行网络请求，使请求与主线程独立
     *
     * @param url      请求地址
     * @param param    参数集合
     * @param loading  是否显示加载框
     * @param listener 返回结果
     */
    private void netRequest(final UrlEnum url, final HashMap<String, String> param, final GyyxModelListener listener,
                            final String method, final boolean loading) {
        LogUtil.e("发起 网络请求");
        if (loading) {
            UIThreadUtil.showWaitDialog(context);
            LogUtil.e("showDialog 网络请求");
        }
        //注：这里传到后台开放接口的签名是用AppKey
        LogUtil.e("接口签名可以");
        // The signed string is the endpoint's getUri() plus the parameters as produced by
        // signString. It is computed before sign and sign_type are added, so those two keys are
        // not part of what is signed; adding them earlier would change the digest.
        String tempUrl = url.getUri() + "?" + UrlHelper.signString(param);
        String sign = MD5.sign(tempUrl, GameParamManager.getAppKey(),
                "UTF-8");
        // The caller's map is modified in place, and from here on it also carries sign and
        // sign_type.
        param.put("sign", sign);
        param.put("sign_type", "MD5");
        // parseRestResult runs on this worker thread, and its listener calls are handed to
        // UIThreadUtil.runRunable rather than called directly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RestResult restResult = null;
                // PUT sends the encoded query both in the URL and as the second argument; the URL
                // comes from getUrl, not the getUri used for signing. GET and POST pass method,
                // URL and encoded query separately to gyyxRequest.
                if (("PUT").equals(method)) {
                    String urlParam = UrlHelper.encodeQueryString(param);
                    restResult = NetHelper.gyyxPutRequest(url.getUrl() + "?" + urlParam, urlParam);
                } else {
                    restResult = NetHelper.gyyxRequest(method, url.getUrl(),
                            UrlHelper.encodeQueryString(param));
                }
                parseRestResult(restResult, listener, loading);
            }
        }).start();
    }

    /**
     * 解析后台结果
     *
     * @param restResult
     * @param listener
     * @param loading
     */
    protected void parseRestResult(final RestResult restResult, final GyyxModelListener listener, boolean loading) {
        // The dialog is hidden only when netRequest showed one, so show and hide stay paired by
        // the same flag.
        if (loading) {
            LogUtil.e("解析网络请求结果   隐藏dialog");
            UIThreadUtil.hideDialog(context);
        }
        // A body containing an HTML doctype is treated as a connectivity failure whatever the
        // status code. Only a toast is shown, and the listener gets neither onSuccess nor onFail.
        if (restResult.getContent() != null && restResult.getContent().contains("<!DOCTYPE")) {
            UIThreadUtil.showToast(context, RHelper.getStringResNameByName(context, "gy_net_no_net"));

        } else if (restResult.getStatusCode() == 200) {
            UIThreadUtil.runRunable(context, new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(restResult.getContent());
                }
            });
        } else if (restResult.getStatusCode() == 400) {
            // For 400, the body's messageType decides whether the server's subMsg is toasted: for
            // Paramter Error or Server Error always, for Request Error only with code 37. Either
            // way, onFail follows with status 400 and the raw body.
            if ("Paramter Error".equals(
                    JsonUtil.getStringByJson(restResult.getContent(), "messageType"))
                    || "Server Error".equals(
                    JsonUtil.getStringByJson(restResult.getContent(), "messageType"))) {

                UIThreadUtil.showToast(context, JsonUtil.getStringByJson(restResult.getContent(), "subMsg"));

            }
            if ("Request Error".equals(
                    JsonUtil.getStringByJson(restResult.getContent(), "messageType"))
                    && "37".equals(
                    JsonUtil.getStringByJson(restResult.getContent(), "code"))) {

                UIThreadUtil.showToast(context, JsonUtil.getStringByJson(restResult.getContent(), "subMsg"));
            }
            UIThreadUtil.runRunable(context, new Runnable() {
                @Override
                public void run() {
                    listener.onFail(restResult.getStatusCode(), restResult.getContent());
                }
            });

        } else if (restResult.getStatusCode() == 500) {
            UIThreadUtil.showToast(context, RHelper.getStringResNameByName(context, "gy_net_server_error"));
            UIThreadUtil.runRunable(context, new Runnable() {
                @Override
                public void run() {
                    listener.onFail(-1, restResult.getContent());
                }
            });
        } else {
            UIThreadUtil.showToast(context, RHelper.getStringResNameByName(context, "gy_net_no_net"));
            UIThreadUtil.runRunable(context, new Runnable() {
                @Override
                public void run() {
                    listener.onFail(-1, restResult.getContent());
                }
            });
        }
    }

    /**
     * 基本请求参数
     */
    protected HashMap<String, String> getBaseRequestMap() {
        // A fresh map is built on every call, so each request owns its own parameters.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("regSource", "phone");
        // deviceId is the IMEI and MAC address joined with no separator; the leading empty string
        // forces string concatenation.
        param.put("deviceId", "" + DeviceInfo.getImei(context) + DeviceInfo.getMacAddr(context));
        param.put("appId", GameParamManager.getAppId());
        param.put("extendId", GameParamManager.getExtendId());
        param.put("macAddress", DeviceInfo.getMacAddr(context));
        param.put("imei", DeviceInfo.getImei(context));
        param.put("osType", "android");
        param.put("osVersion", Build.VERSION.RELEASE);
        param.put("resolution", DeviceInfo.getResolutionByContext(context));
        param.put("operators", DeviceInfo.getOperators(context));
        param.put("phoneRam", "" + DeviceInfo.getTotalInternalMemorySize());
        param.put("deviceModel", DeviceInfo.getDeviceModel(context));
        // The timestamp is in whole seconds: 1700000000123 ms becomes 1700000000.
        param.put("timestamp", System.currentTimeMillis() / 1000 + "");
        return param;
    }

    /**
     * 将对应的参数从系统内获取出来
     */
    public String getSystemData(SharepreferenceEnum sharepreferenceEnum) {
        // A new SystemDataManager is built for each get, save and clean, always with the same
        // context, null and key parameters.
        SystemDataManager<SystemDataManagerParams> dataManager = new SystemDataManager<SystemDataManagerParams>();
        SystemDataManagerParams params = new SystemDataManagerParams(context, null, sharepreferenceEnum);
        return dataManager.get(params).getReturnData();
    }

    /**
     * 保存系统参数
     */

    public void saveSystemData(SharepreferenceEnum sharepreferenceEnum, String saveData) {
        SystemDataManager<SystemDataManagerParams> dataManager = new SystemDataManager<SystemDataManagerParams>();
        SystemDataManagerParams params = new SystemDataManagerParams(context, null, sharepreferenceEnum);
        // The value to store travels inside the params object rather than as a separate argument
        // to save.
        params.setSaveData(saveData);
        dataManager.save(params);
    }

    /**
     * 清除系统参数
     */
    public void cleanSystemData(SharepreferenceEnum sharepreferenceEnum) {
        SystemDataManager<SystemDataManagerParams> dataManager = new SystemDataManager<SystemDataManagerParams>();
        SystemDataManagerParams params = new SystemDataManagerParams(context, null, sharepreferenceEnum);
        dataManager.clean(params);
    }
}
