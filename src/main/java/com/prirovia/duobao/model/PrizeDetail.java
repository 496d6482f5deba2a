/*
 * Response wrapping one lottery with its details, plus error code and message.
 */
package com.prirovia.duobao.model;

public class PrizeDetail {

    public int err;
    public String err_msg;

    public Lottery lottery;

}
