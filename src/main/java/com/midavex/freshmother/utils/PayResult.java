/*
 * Parses an Alipay-style raw result string made of key={value} pairs separated by ';' into its
 * status and result values. The constructor calls getValue once per key. Each lookup finds the key
 * at the start of the string or right after a ';', then ends the value at the next '};key={'
 * boundary for any known key, or otherwise at the last '}'. Null or empty input leaves both fields
 * null.
 */
package com.midavex.freshmother.utils;

import android.text.TextUtils;

/**
 * 支付宝支付结果：resultStatus={9000};result={...};memo={...}
 */
public class PayResult {

    private static final String[] KEYS = {"resultStatus", "result", "memo"};

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    // 值到下一项的 "};key={" 为止，result 中可能含有 ';'
    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        // The key must sit at index 0 or directly after a ';'; when indexOf returns -1, start
        // becomes 0.
        int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix) + 1;
        // A start of 0 without the prefix at index 0 means the key is absent.
        if (start == 0 && !raw.startsWith(prefix)) return null;
        start += prefix.length();
        // For resultStatus={9000};result={ok;x};memo={}, resultStatus stops at the '};result={'
        // boundary and gives 9000, and result stops at '};memo={' and gives ok;x.
        int end = raw.lastIndexOf("}");
        for (String next : KEYS) {
            int i = raw.indexOf("};" + next + "={", start);
            if (i >= 0 && i < end) end = i;
        }
        // With no closing brace at all, lastIndexOf gives -1, end < start, and the value is "".
        return end < start ? "" : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
