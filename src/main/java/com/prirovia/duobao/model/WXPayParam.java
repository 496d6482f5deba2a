package com.prirovia.duobao.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed WeChat pay request of a top-up order.
 */
public class WXPayParam {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    @SerializedName("package")
    public String packageValue;
    public String sign;
}
