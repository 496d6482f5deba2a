/*
 * Response listing recent win notices for the marquee, with error fields.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class Marquees {
	public int err;
	public String err_msg;
	public List<Marquee> wins;
}
