/*
 * Maps each stored preference to the string key it is saved under; getKey returns the string given
 * to the constant, so EXPIRE_TIME yields "expire_time".
 */
package cn.mividor.gyyxsdk.utils.data.nativedata;

public enum SharepreferenceEnum {

    USER_TOKEN("token"),
    EXPIRE_TIME("expire_time"),
    IS_ANONYMOUS("is_anonymous"),
    LOGIN_TYPE("login_type"),
    NO_FIRST_LOGIN("no_first_login"),
    ACCOUNT_MASK("account_mask"),
    PHONE_MASK("phone_mask"),


    WX_LOGIN_VALUE("wx_login_value"),
    WX_LOGIN_TYPE("wx_login_type"),
    WX_APPID("wx_appid"),
    QQ_APPID("qq_appid"),
    QQ_LOGIN_VALUE("wx_login_value"),
    QQ_LOGIN_TYPE("wx_login_type");

    private String key;

    SharepreferenceEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
