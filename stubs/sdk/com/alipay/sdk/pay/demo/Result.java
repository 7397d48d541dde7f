// Stand-in for Alipay's demo Result class, which parses PayTask's raw result (served by no registry).
package com.alipay.sdk.pay.demo;

/**
 * The parts of a raw pay result "resultStatus={..};memo={..};result={..}"; each stays null when
 * the raw string lacks it.
 */
public class Result {
    public String resultStatus;
    public String result;
    public String memo;

    public Result(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={")) {
                resultStatus = valueOf(part, "resultStatus={");
            } else if (part.startsWith("result={")) {
                result = valueOf(part, "result={");
            } else if (part.startsWith("memo={")) {
                memo = valueOf(part, "memo={");
            }
        }
    }

    private static String valueOf(String part, String prefix) {
        int end = part.lastIndexOf('}');
        return end < prefix.length() ? "" : part.substring(prefix.length(), end);
    }
}
