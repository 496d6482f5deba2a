/*
 * Response wrapper holding one BannerV2 as the splash ad, with error fields.
 */
package com.prirovia.duobao.model;

public class SplashAd {

    public BannerV2 flash_ad;
    public int err;
    public String err_msg;
}
