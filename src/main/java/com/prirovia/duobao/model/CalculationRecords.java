/*
 * Response with the calculation entries, both number inputs and the resulting lucky number.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class CalculationRecords {
	public int  err;
	public String err_msg;
	public ThirdBasis num_b;
	public String num_a;
	public String lucky_num;  //幸运号码
	public List<CalculationRecord> records;
}
