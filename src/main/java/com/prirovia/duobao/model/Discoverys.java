/*
 * Response wrapper holding an error code, a message and one Discovery result.
 */
package com.prirovia.duobao.model;

public class Discoverys {

    public int err;
    public String err_msg;
    public Discovery result;
}
