/*
 * Win result of a lottery: winner, lucky number, units, a status compared against the constants,
 * and both draw bases.
 */
package com.prirovia.duobao.model;

public class Win {
    public static final int STATUS_NO_ADDRESS = 0;
    public static final int STATUS_ADDRESS_CONFIRM = 1;
    public static final int STATUS_SENDING = 2;
    public static final int STATUS_COMPLETED = 3;
    public long time;
    public User winner;
    public String lucky_num;
    public long buy_unit;
    public int status;
    public SiteBasis site_basis; 
    public ThirdBasis third_basis; 
}
