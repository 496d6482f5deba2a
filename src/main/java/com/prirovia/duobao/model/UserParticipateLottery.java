/*
 * Response wrapping one lottery the user joined, with a has_more flag.
 */
package com.prirovia.duobao.model;

public class UserParticipateLottery {
    public int err;
    public String err_msg;

    public boolean has_more;
    public Lottery lottery;
}
