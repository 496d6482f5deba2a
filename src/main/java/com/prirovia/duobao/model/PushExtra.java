/*
 * Extra data of a push notice, with type compared against the win-prize and lucky-money constants.
 */
package com.prirovia.duobao.model;

public class PushExtra {

    public static final int TYPE_WIN_PRIZE = 1;
    public static final int TYPE_LUCKY_MONEY = 2;
    public String lid;
    public String n;
    public String rn;
    public int type;
    /**
     * 红包的id
     */
    public String red_id;
}
