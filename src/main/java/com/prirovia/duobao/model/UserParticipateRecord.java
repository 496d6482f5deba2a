/*
 * One purchase in a lottery: the order, its numbers, units, price and time.
 */
package com.prirovia.duobao.model;

public class UserParticipateRecord {
    public String id;
    public String uid;
    public String lid;
    public String order_id;
    public String[] numbers;
    public int buy_unit;
    public int price;
    public long time;
}
