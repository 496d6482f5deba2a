/*
 * Response wrapping a single announcement, with error code and message.
 */
package com.prirovia.duobao.model;

public class Announcements {
	public int err;
	public String err_msg;
	public Announcement announcement;
}
