/*
 * Delivery state of a won prize: winner, status, address type and details, and key times.
 */
package com.prirovia.duobao.model;

public class PrizeDelivery {
	public String lid;
	public String winner_id;
	public short delivery_status;
	public short addr_type;
	public FatAddress addr_detail;
	public long addr_confirm_time;
	public long complete_time;
	public long delivery_time;
	public String delivery_type;
	public String user_comment;
	public String delivery_detail;
}
