/*
 * Response carrying the user's real address list and virtual address, plus error fields.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class Addresses {
	public int err;
	public String err_msg;
	public List<RealAddress> real_addrs;
	public VirtualAddress virtual_addr;
}
