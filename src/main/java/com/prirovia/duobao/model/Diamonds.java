/*
 * One page of gem records with the user's gem total and paging flags.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class Diamonds {
	public int err;
	public String err_msg;
	public int user_gems;
	public int page;
	public boolean has_more;
	public List<Diamond> gem_records;
}
