/*
 * One order line: an id and the number of units to order.
 */
package com.prirovia.duobao.model;

public class OrderRequest {
    public long id;
    /*
     * 注入数量
     */
    public int count;

    public OrderRequest() {
    }

    public OrderRequest(long id, int count) {
        this.id = id;
        this.count = count;
    }
}
