/*
 * One order line with id, name, count and unit price, plus its own error fields.
 */
package com.prirovia.duobao.model;

public class OrderResultItem {

    public String id;
    public String name;
    public int count;
    public int unit_price;
    public int err;
    public String err_msg;
}
