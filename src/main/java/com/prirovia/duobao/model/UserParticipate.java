/*
 * The user's total units bought in one lottery.
 */
package com.prirovia.duobao.model;

public class UserParticipate {
       public String lid;
       public int total_buy_unit;
}
