/*
 * One entry used in the result calculation: its value, name and time.
 */
package com.prirovia.duobao.model;

public class CalculationRecord {
	public String compute_val;
	public String name;
	public long time;
	public String time_str;
}
