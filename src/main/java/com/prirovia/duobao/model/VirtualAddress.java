/*
 * Non-postal contact details; isEmpty is true only when mobile, qq and other are all null or
 * empty.
 */
package com.prirovia.duobao.model;

import android.text.TextUtils;

public class VirtualAddress {
	
	public boolean cannotDelete; //不可删除
	public String uid;
	public String mobile;
	public String other;
	public String qq;
	
	public boolean isEmpty() {
		return TextUtils.isEmpty(other) && TextUtils.isEmpty(mobile) && TextUtils.isEmpty(qq);
	}
}
