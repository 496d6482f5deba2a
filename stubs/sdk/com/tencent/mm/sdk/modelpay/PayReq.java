// Stand-in for the WeChat SDK, which no registry serves: only the members the app calls.
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A signed payment request. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("wx_pay_prepay_id", prepayId);
        bundle.putString("wx_pay_ext_data", extData);
    }
}
