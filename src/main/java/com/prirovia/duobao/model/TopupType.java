/*
 * A payment gateway entry with type, title, icon, description, image and a selection flag;
 * TYPE_ENUM lists five type strings.
 */
package com.prirovia.duobao.model;

public class TopupType {
    /** 充值方式 */
    public static final String[] TYPE_ENUM = new String[] {
            "alipay",
            "alipay-transfer",
            "swiftpass-wechat",
            "swiftpass-alipay",
            "wechat"};

    /** 类型 */
    public String type;
    public String title;
    public String icon;
    public String desc;
    public String img;
    public boolean selected;
}
