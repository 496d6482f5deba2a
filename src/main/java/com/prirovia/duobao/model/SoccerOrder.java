/*
 * A soccer bet with match id, user id, odds, guess, amount and time; status is compared with
 * STATUS_ING 0, STATUS_DONE 1 or STATUS_WIN 2.
 */
package com.prirovia.duobao.model;

public class SoccerOrder {

    public static final int STATUS_ING = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_WIN = 2;

    public long time;
    public String mid;
    public String uid;
    public TeamOdd odds;
    public int guess;
    public int amount;
    public int status;
}
