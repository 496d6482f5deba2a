/*
 * Response carrying one coupon and one lucky-money item, plus error fields.
 */
package com.prirovia.duobao.model;

public class Coupons {
	public int err;
	public String err_msg;
	public Coupon coupon;
	public LuckyMoney red_envelop;
}
