/*
 * One lucky-money item: value, threshold, validity window, usage details and a status compared
 * against the two constants.
 */
package com.prirovia.duobao.model;

public class LuckyMoney {
    public static final short STATUS_VALID = 0;  //可用
    public static final short STATUS_USED = 1;   //已用

    public String id;
    public String uid;
    public String str_key;
    public int days;
    public int threhold;
    public int value;
    public long start_time;
    public long end_time;
    public String name;
    public String url;
    public String description;
    public String pids;
    public String use_time;  //红包使用时间
    public String value_used;
    public short status;
    
}
