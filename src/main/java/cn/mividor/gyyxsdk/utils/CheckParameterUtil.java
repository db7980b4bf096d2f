/*
 * Format checks that return false for null instead of throwing.
 */
package cn.mividor.gyyxsdk.utils;

/**
 * 输入参数格式校验
 */
public class CheckParameterUtil {

    /**
     * 密码：6-16位字母或数字
     */
    public static boolean CheckPassword(String password) {
        // String.matches needs the whole text to match: "abc12" (5 chars) and "abc_123" fail,
        // while "Abc12345" passes.
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 手机号：以1开头的11位数字
     */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && phone.matches("1[0-9]{10}");
    }

    /**
     * QQ号：5-11位数字，首位不为0
     */
    public static boolean checkQQNum(String qq) {
        // "10000" passes, while "01234" fails on its leading zero.
        return qq != null && qq.matches("[1-9][0-9]{4,10}");
    }

    /**
     * 问题描述能否提交：不含 < > & \ ' " 这些特殊字符时返回 true（调用处把 false 当作校验失败）
     */
    public static boolean hasNoSpecialCharacter(String text) {
        // (?s) lets . cross newlines, so a '<' on a later line is still found. The four
        // backslashes match one backslash.
        return text != null && !text.matches("(?s).*[<>&\\\\'\"].*");
    }
}
