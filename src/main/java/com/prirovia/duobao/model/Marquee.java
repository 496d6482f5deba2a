/*
 * One scrolling win notice: time, winner, lottery id and prize name.
 */
package com.prirovia.duobao.model;

public class Marquee {
	public long time;
	public String winner_name;
	public String lottery_id;
	public String prize_name;
}
