/*
 * One batch of participation entries; has_more is true until a response sets it.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class ParticipateRecords {
	public int err;
	public String err_msg;
	public long total;
	public long before;
	public boolean has_more = true;
	public List<ParticipateRecord> records;
}
