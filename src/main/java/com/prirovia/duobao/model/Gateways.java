/*
 * Response wrapper holding an error code, a message and the TopupType gateway list.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class Gateways {

    public int err;
    public String err_msg;
    public List<TopupType> gateways;
}
