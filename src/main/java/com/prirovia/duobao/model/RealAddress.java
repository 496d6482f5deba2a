/*
 * A postal address entry with owner, contact, a default flag and an order index.
 */
package com.prirovia.duobao.model;

public class RealAddress {
	public static final int NOT_DEFAULT = 0;
	public static final int DEFAULT = 1;
	public String name;
	public String phone;
	public String address;
	public int def;
	public int index;
	public String uid;
	public String id;
	public boolean cannotDelete; //不可删除
}
