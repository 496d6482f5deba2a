/*
 * A Banner with icon, titles, link and hot flag; VERY_HOT and HOT are string codes for hot.
 */
package com.prirovia.duobao.model;

public class BannerV2 extends Banner {

    public static final String VERY_HOT = "2";
    public static final String HOT = "1";

    /** 图标路径 */
    public String icon;
    /** 主标题 */
    public String title;
    /** 副标题 */
    public String sub_title;
    /** 是否热 */
    public String hot;
    /** 跳转路径 */
    public String link;
}
