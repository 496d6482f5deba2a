/*
 * Parses a raw payment result string made of semicolon-separated key={value} parts into status,
 * memo and result fields. The constructor splits the string and passes each part to extractField
 * according to the key it starts with. Null or empty input leaves all three fields null.
 */
package com.prirovia.duobao.model;

import android.text.TextUtils;

public class AlipayResult {
    public static final String STATUS_OK = "9000";// 成功
    public static final String STATUS_ERR_0 = "8000"; // 处理中
    public static final String STATUS_ERR_1 = "6001";// 中途取消

    public String resultStatus;
    public String memo;
    public String result;

    public AlipayResult(String rawResult) {

        if (TextUtils.isEmpty(rawResult))
            return;

        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = extractField(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = extractField(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = extractField(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    private String extractField(String resultParam, String field) {
        String tag = field + "={";
        int index = resultParam.indexOf(tag);
        // Takes the text from just after the tag up to the last closing brace. For example,
        // resultStatus={9000} with the tag resultStatus={ gives 9000.
        return resultParam.substring(index + tag.length(),resultParam.lastIndexOf("}"));
    }
}
