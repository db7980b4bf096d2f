/*
 * Names the QQ and WeChat login channels with their type strings; setTypeValue changes a
 * constant's string for the whole process.
 */
package cn.mividor.gyyxsdk.utils.third.login;

public enum ThirdLoginEnum {
    QQ("qq"), WECHAT("weChat");

    private String typeValue;

    ThirdLoginEnum(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}
