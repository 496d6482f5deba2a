/*
 * One page of lotteries with totals and paging fields; has_more is true until it is set otherwise.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class Lotteries {
	public int err;
	public String err_msg;
	public long server_ts;
	public long total;
	public long before;
	public int page_size;
	public boolean has_more = true;
	public int page;
	public List<Lottery> lotteries;
}
