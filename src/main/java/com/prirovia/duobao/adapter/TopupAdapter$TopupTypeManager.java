package com.prirovia.duobao.adapter;

import com.prirovia.duobao.R;

import java.util.ArrayList;
import java.util.List;

public class TopupAdapter$TopupTypeManager {

    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_ALIPAY = 1;
    public static final int TYPE_UNIONPAY = 2;
    /**
     * These parallel arrays are indexed by the TYPE_ constants and must stay the same length and
     * in the same order.
     */
    public static final String[] TYPE_KEY = {    "wechat",                  "alipay",             "unionpay"};
    public static final int[] IC_RES =      {    R.drawable.ic_wechat_pay,  R.drawable.ic_alipay, R.drawable.ic_unionpay_2};
    public static final int[] TITLE_RES =   {    R.string.weixin,           R.string.zhifubao,    R.string.yinlian};
    public static int[] TYPES =             {    TYPE_WECHAT,               TYPE_ALIPAY,          TYPE_UNIONPAY};
    /**
     * Only entries marked true are added to TOPUP_TYPES, so unionpay is left out. Indexes are
     * still taken from TYPES.
     */
    public static boolean[] VISIBLE = {                      /*0*/true,                   /*1*/true,                false};

    /**
     * Built once in the static block and shared. The selected flags set by the adapter therefore
     * persist across screens.
     */
    public static final List<TopupAdapter$TopupType> TOPUP_TYPES;

    static {
        TOPUP_TYPES = new ArrayList<>();
        for (int i = 0, l = TYPES.length; i < l; ++i) {
            if (VISIBLE[i]) {
                TOPUP_TYPES.add(new TopupAdapter$TopupType(TYPES[i], IC_RES[i], TITLE_RES[i], false, TYPE_KEY[i]));
            }
        }
    }


    private static final TopupAdapter$TopupTypeManager INSTANCE = new TopupAdapter$TopupTypeManager();
    private TopupAdapter$TopupTypeManager() {}

    public static TopupAdapter$TopupTypeManager getInstance() {
        return INSTANCE;
    }
}
