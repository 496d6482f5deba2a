/*
 * One top-up package: the amount to pay and the award that comes with it.
 */
package com.prirovia.duobao.model;

public class TransferAmount {
    /** 金额 */
    public int amount;
    /** 赠送 */
    public int award;
}
