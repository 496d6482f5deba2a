/*
 * One step in a win's progress: its title and time.
 */
package com.prirovia.duobao.model;

public class WinStatus {
	public String title;
	public long time;
}
