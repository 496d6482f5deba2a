// Stand-in for the WeChat SDK, which no registry serves: only the members the app calls.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Plays the WeChat app's part: a request is answered at once by starting the calling app's
 * .wxapi.WXEntryActivity (sign-in) or .wxapi.WXPayEntryActivity (payment), as WeChat does. Sign-in
 * succeeds with a code made from the app id; payment always answers unpaid (user cancelled).
 */
public class WXAPIFactory {

    static final String EXTRA_TYPE = "wx_stand_in_type";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored in this stub, while the real SDK uses it to decide whether to
     * verify the WeChat app's signature.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean isWXAppInstalled() {
                // Always true in this stub, unlike the real SDK, which reports whether WeChat is
                // installed on the device.
                return true;
            }

            @Override
            public boolean registerApp(String id) {
                // Only swaps the id that later sign-in codes are built from; the real SDK
                // registers the app with WeChat.
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Bundle extras = new Bundle();
                req.toBundle(extras);
                extras.putString("wx_transaction", req.transaction);
                String entry;
                if (req instanceof SendAuth.Req) {
                    extras.putString(EXTRA_TYPE, "auth");
                    extras.putInt("wx_err_code", BaseResp.ErrCode.ERR_OK);
                    extras.putString("wx_auth_code", "code_" + registered);
                    entry = ".wxapi.WXEntryActivity";
                } else if (req instanceof PayReq) {
                    extras.putString(EXTRA_TYPE, "pay");
                    extras.putInt("wx_err_code", BaseResp.ErrCode.ERR_USER_CANCEL);
                    entry = ".wxapi.WXPayEntryActivity";
                } else {
                    return false;
                }
                Intent intent = new Intent().putExtras(extras)
                        .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + entry))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String type = intent == null ? null : intent.getStringExtra(EXTRA_TYPE);
                BaseResp resp;
                if ("auth".equals(type)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx_auth_code");
                    auth.state = intent.getStringExtra("wx_auth_state");
                    resp = auth;
                } else if ("pay".equals(type)) {
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra("wx_pay_prepay_id");
                    pay.extData = intent.getStringExtra("wx_pay_ext_data");
                    resp = pay;
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ErrCode.ERR_OK);
                resp.transaction = intent.getStringExtra("wx_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
