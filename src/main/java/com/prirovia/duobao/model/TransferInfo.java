/*
 * Alipay transfer response: error fields, top-up packages, bind key, balance, transfer and bind
 * URLs, and the images for the bound, unbound and other-recharge states.
 */
package com.prirovia.duobao.model;

import android.text.TextUtils;

import java.util.List;

public class TransferInfo {
    /** 错误码 */
    public int err;
    /** 错误消息 */
    public String err_msg;
    /** 充值套餐 */
    public List<TransferAmount> transfer_package;
    /** 绑定字符串 */
    public String bindkey;
    /** 帐户余额 */
    public int remain;
    /** 已绑定支付宝 */
    public String binded_alipay;
    /** 转账支付宝 */
    public String alipay_transfer_url;
    /** 绑定支付宝 */
    public String alipay_bind_url;
    /** 普通绑定提示 */
    public String unbind_img;
    /** 高亮绑定提示 */
    public String binded_img;
    /** 其他方式充值 入口 */
    public String other_recharge_img;

    /**
     * True only when binded_alipay is neither null nor empty, since TextUtils.isEmpty treats both
     * as empty.
     */
    public boolean isAlipayBinded() {
        return !TextUtils.isEmpty(binded_alipay);
    }
}
