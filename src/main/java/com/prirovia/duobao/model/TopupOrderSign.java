/*
 * Response with the trade number and the signed payment parameters for a top-up.
 */
package com.prirovia.duobao.model;

public class TopupOrderSign {
    public int err;
    public String err_msg;
    public String out_trade_no;
    public String order_string;
    public WXPayParam wx_params;
}
