/*
 * Lists server endpoints, each joining a host from DomainEnum with a path into a full URL and
 * carrying the HTTP method to use. API paths begin with the value of GyConstants.isNativeNet, read
 * once when the enum is initialized, so later changes to it don't alter these URLs. The two HTML
 * resource paths have no such prefix. Entries built without a method resolve to POST.
 */
package cn.mividor.gyyxsdk.utils;

import cn.mividor.gyyxsdk.utils.manager.GyConstants;

/**
 * 接口地址
 */
public enum UrlEnum {

    // 普通注册
    SDK_NORMAL_REGIESTER(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users"),
    // 发送短信
    SDK_SEND_SMS(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/sms/send"),
    // 账号登陆
    SDK_USER_LOGIN(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users/sessions"),
    // 短信登陆
    SDK_PHONE_SMS_LOGIN(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users/phone"),
    // 快速登陆
    SDK_ANONYMOUS_LOGIN(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users/visitors"),
    // 密码修改
    SDK_UPDATE_PASSWORD(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users", RequestType.PUT),
    // 把游客转正为手机账号
    SDK_VISITOR_BINDING_PHONE(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users/member"),
    // 绑定手机
    SDK_ACCOUNT_BINDING_PHONE(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users/", RequestType.PUT),
    // 游客转正
    SDK_VISITOR_POSITIVE(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users/positive"),
    // 充值
    SDK_RECHARGE(DomainEnum.GPAY_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/apipay/create"),
    // 获取 注册用户协议内容
    SDK_REGISTER_AGREE_CONTENT(DomainEnum.ACCOUNT_HOST.getHOST(), "/resources/html/UserAgreement.html"),
    // 获取悬浮球 新闻内容
    SDK_FLOAT_NEWS(DomainEnum.ACCOUNT_HOST.getHOST(), "/resources/html/News.html"),
    //原密码修改
    SDK_OLD_MODIFY_PASSWORD(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users/changepwd"),
    //客服
    SDK_SERVER_CENTER(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/feedback"),
    //验证码修改密码
    SDK_PHONE_MODIFY_PASSWORD(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users/changepwdbyphone"),
    //通过账号转正
    SDK_VISITORS_POSITIVE_ACCOUNT(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users/member/account"),
    //通过手机转正
    SDK_VISITORS_POSITIVE_PHONE(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/users/member"),
    //获取第三方登录配置
    SDK_THIRD_LOGIN_CONFIG(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/thirdconfig"),
    //上传统一token
    SDK_THIRD_UPLOAD_TOKEN(DomainEnum.ACCOUNT_HOST.getHOST(), GyConstants.isNativeNet + "/api/v1/thirdlogin");




    /**
     * Host plus path, joined once in the constructor: for SDK_USER_LOGIN it is the ACCOUNT_HOST
     * address followed by that entry's path.
     */
    private String url;

    /**
     * The path alone, prefix included, without the host.
     */
    private String uri;

    /**
     * Null for entries built by the two-argument constructor until getRequestType fills it.
     */
    private RequestType requestType;

    /**
     * 域名
     */
    enum DomainEnum {
        /**
         * Scheme and host only; the constructors append the path directly, with no separator
         * added.
         */
        ACCOUNT_HOST("https://account.mobile.vendor.example"),
        GPAY_HOST("https://pay.mobile.vendor.example");


        private String domainUrl;

        DomainEnum(String url) {
            this.domainUrl = url;
        }

        String getHOST() {
            return domainUrl;
        }
    }

    /**
     * 接口请求方式
     */
    enum RequestType {
        POST,
        GET,
        PUT
    }

    /**
     * Leaves requestType null; getRequestType later turns that into POST.
     */
    UrlEnum(String host, String uri) {
        url =  host + uri;
        this.uri = uri;
    }

    UrlEnum(String host, String uri, RequestType requestType) {
        url = host + uri;
        this.uri = uri;
        this.requestType = requestType;
    }

    public String getUrl() {
        return url;
    }

    public String getUri() {
        return uri;
    }

    public RequestType getRequestType() {
        // Fills in POST on the first call, so SDK_USER_LOGIN yields POST, while
        // SDK_UPDATE_PASSWORD and SDK_ACCOUNT_BINDING_PHONE yield PUT. No entry here uses GET.
        if (requestType == null) {
            requestType = RequestType.POST;
        }
        return requestType;
    }

}
