// Stand-in for Alipay's app.PayTask (billing; the SDK is served by no registry).
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Billing stand-in: {@link #pay} answers unpaid (resultStatus 6001, cancelled). Only a test's own
 * call to {@link #setNextResultStatus} makes the next pay answer another status.
 */
public class PayTask {
    private static String sNextResultStatus;
    private static String sLastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Test hook: the next {@link #pay} call (only that one) answers this resultStatus, e.g. "9000".
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    /**
     * Test hook: the order string the last {@link #pay} call was handed, as the payment service
     * sees it (out_trade_no, total_fee, notify_url).
     */
    public static synchronized String getLastOrderInfo() {
        return sLastOrderInfo;
    }

    /**
     * The raw result "resultStatus={..};memo={..};result={..}".
     */
    public String pay(String orderInfo) {
        String status;
        synchronized (PayTask.class) {
            status = sNextResultStatus;
            sNextResultStatus = null;
            sLastOrderInfo = orderInfo;
        }
        // Never reaches Alipay. The real pay opens Alipay's payment flow and blocks until it ends.
        if (status == null) {
            return "resultStatus={6001};memo={用户取消};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }
}
