/*
 * Splits the raw text on semicolons and keeps the bracketed values of resultStatus and result.
 * Empty input, or a key that is absent, leaves that field null.
 */
package com.dalrerio.hitechzone.util;

import android.text.TextUtils;

/**
 * Parses the Alipay SDK's raw pay result "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus=")) {
                resultStatus = getValue(param, "resultStatus");
            } else if (param.startsWith("result=")) {
                result = getValue(param, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix) + prefix.length();
        int end = content.lastIndexOf("}");
        // Example: for "resultStatus={9000}", start is 14 and end is 18, which gives 9000.
        // Unbraced "resultStatus=9000" has no closing brace, so the text after "key=" is returned.
        return end >= start ? content.substring(start, end) : content.substring(key.length() + 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
