/*
 * One announcement entry: id, type, title and body text.
 */
package com.prirovia.duobao.model;

public class Announcement {
	public int id;
	public short type; //0:活动, 1:系统
	public String title;
	public String content;
}
