/*
 * Pulls out_trade_no from a raw payment result made of ampersand-separated key=value parts.
 * findParamValue returns the rest of the first part that starts with the key, or null when no part
 * does.
 */
package com.prirovia.duobao.model;

import android.text.TextUtils;

public class WeChatPayResult {

    public String out_trade_no;

    public WeChatPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult))
            return;
        out_trade_no = findParamValue(rawResult, "out_trade_no");
    }

    private String findParamValue(String src, String needle) {
        String value = null;
        if (src != null) {
            String[] params = src.split("&");
            for (int i = 0; i < params.length; i++) {
                if (params[i] != null && params[i].startsWith(needle)) {
                    // Skips the key and one separator character; for out_trade_no=123 this drops
                    // 13 characters and returns 123.
                    value = params[i].substring(needle.length() + 1, params[i].length());
                    break;
                }
            }
        }
        return value;
    }
}
