/*
 * Response listing the user's lucky-money items, with error code and message.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class LuckyMoneys {
	public int err;
	public String err_msg;
	public List<LuckyMoney> red_envelops;
}
