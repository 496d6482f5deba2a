/*
 * One banner item: an image, a jump type compared against the two type constants, and its
 * arguments.
 */
package com.prirovia.duobao.model;

public class Banner {
    /**
     * 一元购
     */
    public final static String TYPE_LOTTORY = "lottery";
    /**
     * 跳转网页
     */
    public final static String TYPE_WEB = "web";

    /**
     * 缩略图片
     */
    public String image;
    /**
     * 跳转的类型 参考TYPE_LOTTORY TYPE_WEB
     */
    public String type;
    /**
     * 附带的参数
     */
    public BannerArgs args;
}
