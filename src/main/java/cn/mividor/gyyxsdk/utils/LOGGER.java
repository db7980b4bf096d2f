/*
 * Reports caught exceptions by printing their stack trace to standard error.
 */
package cn.mividor.gyyxsdk.utils;

public class LOGGER {
    public static void info(Exception e) {
        e.printStackTrace();
    }
}
