package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's pay task (a billing service, not rebuilt here). It answers not paid
 * (resultStatus 4000); only a test's own call to setNextStatus gives another answer, such as
 * 9000 (paid) or 6001 (cancelled by the user).
 */
public class PayTask {
    private static String nextStatus = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * Ignores isShowPayLoading and never contacts Alipay, unlike the real PayTask, which runs the
     * payment.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = nextStatus;
        nextStatus = "4000";
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }

    /** A test's own call: the status the next pay answers with. */
    public static void setNextStatus(String status) {
        nextStatus = status;
    }
}
