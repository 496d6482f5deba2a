package com.prirovia.duobao.model;

import android.text.TextUtils;

/**
 * Reads out_trade_no from a WeChat result string.
 */
public class WeChatPayResult {

    public String out_trade_no;

    public WeChatPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult))
            return;
        out_trade_no = findParamValue(rawResult, "out_trade_no");
    }

    /**
     * Splits on "&" and takes the text after "needle=", e.g. "out_trade_no=42" gives "42"; null if
     * no part matches.
     */
    private String findParamValue(String src, String needle) {
        String str = null;
        if (src != null) {
            String[] sa = src.split("&");
            for (int i = 0; i < sa.length; i++) {
                // A prefix match, so a longer key starting with the needle also matches.
                if (sa[i] != null && sa[i].startsWith(needle)) {
                    str = sa[i].substring(needle.length() + 1, sa[i].length());
                    break;
                }
            }
        }
        return str;
    }
}
