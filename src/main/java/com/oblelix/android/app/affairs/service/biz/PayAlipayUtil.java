/*
 * Builds the Alipay client's order parameter string and supplies the signature and sign-type
 * fragments that go with it.
 */
package com.oblelix.android.app.affairs.service.biz;

/**
 * 支付宝客户端订单串。本构建不带商户私钥，签名为空串，由服务器的异步通知确认到账。
 */
public class PayAlipayUtil {

    public static String genOrderInfo(String subject, String body, String price, String outTradeNo, String notifyUrl) {
        // Each value is placed between double quotes as given, with no escaping; the fields after
        // notify_url are fixed.
        return "out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /**
     * 没有商户私钥，不做签名。
     */
    public static String sign(String content) {
        return "";
    }

    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
