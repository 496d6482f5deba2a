/*
 * Hands the incoming intent to the WeChat API, which calls back onResp with the payment result.
 * onResp broadcasts the result within this app's package and closes the screen.
 */
package com.prirovia.duobao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import me.teldevex.thirdparty.ThirdPartyConstants;

/**
 * The screen WeChat opens with a payment's answer: sends it to the top-up screen as the
 * "action.wechat.pay" broadcast (errCode, extData) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ThirdPartyConstants.WX_APPID);
        // An intent the API cannot handle would leave an empty screen, so the activity closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the running activity receives a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent("action.wechat.pay");
        // Limiting the broadcast to this package means only this app's receivers get the result.
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", resp.errCode);
        // extData is added only for payment responses.
        if (resp instanceof PayResp) {
            intent.putExtra("extData", ((PayResp) resp).extData);
        }
        sendBroadcast(intent);
        finish();
    }
}
