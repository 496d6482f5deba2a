/*
 * Holds three odds values plus a chosen index whichOdd and its selectedOdd; HOST_WIN, HOST_TIE and
 * HOST_LOSE are 0, 1 and 2.
 */
package com.prirovia.duobao.model;

public class TeamOdd {

    public static final int HOST_WIN = 0;
    public static final int HOST_TIE = 1;
    public static final int HOST_LOSE = 2;

    public String id;
    public float odds0;
    public float odds1;
    public float odds2;
    public int whichOdd;
    public float selectedOdd;
}
