/*
 * A key and text pair; KEY_PAY_WAY and KEY_RECHARGE are key strings to match against key.
 */
package com.prirovia.duobao.model;

public class TextAssets {

    public static final String KEY_PAY_WAY = "kCustomRechargeWayKey";
    public static final String KEY_RECHARGE = "recharge_text";

    public String key;
    public String text;
}
