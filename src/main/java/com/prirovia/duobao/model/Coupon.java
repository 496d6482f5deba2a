/*
 * A coupon code with its description, linked key and validity window.
 */
package com.prirovia.duobao.model;

public class Coupon {
	public String code;
	public String description;
	public String red_envelop_key;
	public long start_time;
	public long end_time;
}
