/*
 * Login or profile response: token, unread count, unconfirmed wins and the user.
 */
package com.prirovia.duobao.model;

public class UserInfo {
	public int err;
	public String err_msg;
	public String token;
	public int unread;
	public int unconfirm_wins; //未确认的中奖
	public User user;
}
