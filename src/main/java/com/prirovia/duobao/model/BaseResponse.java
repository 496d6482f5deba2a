/*
 * Minimal response shape: only an error code and its message.
 */
package com.prirovia.duobao.model;

public class BaseResponse {
	public int err;
	public String err_msg;
}
