/*
 * Decides whether a stored expiry time, in epoch milliseconds, has passed.
 */
package cn.mividor.gyyxsdk.utils;

public class TimeUtil {

    /**
     * 通过存储时间和当前时间的对比,判断其是否过期
     *
     * @param expireTime
     * @return true 过期
     */
    public static boolean checkTimeout(String expireTime) {
        LogUtil.i("当前时间="+getCurrentTime()+".存储的时间="+expireTime);
        // Equal times count as expired. A null or non-numeric string throws NumberFormatException
        // to the caller.
        return getCurrentTime() >= Long.parseLong(expireTime) ? true : false;
    }


    /**
     * 以毫秒为单位获取当前时间
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
