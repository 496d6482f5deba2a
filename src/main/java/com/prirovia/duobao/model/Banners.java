/*
 * Response listing the banners to show, with error code and message.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class Banners {
    public int err;
    public String err_msg;
    public List<Banner> banners;
}
