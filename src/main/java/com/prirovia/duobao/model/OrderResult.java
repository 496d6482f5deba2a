package com.prirovia.duobao.model;

import java.util.List;

/**
 * Order response; err equal to NOT_ENOUGH_MONEY means the balance is too low.
 */
public class OrderResult {
    public static final int NOT_ENOUGH_MONEY = 10013;
    public int err;
    public String err_msg;
    public String order_id;
    public int need;// amount still to pay when the balance is short
    public List<OrderResultItem> order_result;
    public String discount_info;
}
