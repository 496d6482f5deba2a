/*
 * Win progress response: the steps, the current step index, the lottery and delivery details.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class WinStatuses {
	public int err;
	public String err_msg;
	public int status_index;
	public List<WinStatus> status_list;
	public Lottery lottery;
	public PrizeDelivery prize_delivery;
}
