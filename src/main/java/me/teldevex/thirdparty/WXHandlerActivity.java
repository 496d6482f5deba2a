/*
 * Receives results from the WeChat SDK. It builds an IWXAPI from WX_APPID and passes it the
 * launching or new intent, and the SDK then calls onReq or onResp. onResp relays the outcome as a
 * broadcast whose action is WX_STATE, which WXLoginReceiver listens for, and then finishes the
 * activity. WX_APPID and WX_STATE must be set before this activity starts.
 */
package me.teldevex.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信客户端回调activity示例
 */
public class WXHandlerActivity extends Activity implements
		IWXAPIEventHandler {

	private static final String TAG=WXHandlerActivity.class.getSimpleName();
    private IWXAPI api;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ThirdPartyConstants.WX_APPID);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// first launched the activity.
		setIntent(intent);

        // Guards against api being null here, so handleIntent is never called on a null reference.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, ThirdPartyConstants.WX_APPID);
        }
        boolean handled=api.handleIntent(intent, this);
		Log.d(TAG, "onNewIntent"+handled);           // 处理微信发来的请求
	}

	@Override
	public void onReq(BaseReq baseReq) {
		Log.d(TAG, "onReq "+baseReq);
	}

	@Override
	public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp "+baseResp+" - "+baseResp.errCode+" - "+baseResp.errStr);

		// A broadcast is always sent, even on failure; without code and state the receiver reports a
		// cancel (errCode) as a cancel, anything else as an error.
		Intent intent=new Intent(ThirdPartyConstants.WX_STATE);
		// Limits delivery to receivers in this app's own package.
		intent.setPackage(getPackageName());
		intent.putExtra("errCode", baseResp.errCode);
		// Code, state and url are added only for a successful SendAuth response; any other
		// response carries errCode alone.
		if(baseResp.errCode==BaseResp.ErrCode.ERR_OK) {
			if(baseResp instanceof SendAuth.Resp) {
				SendAuth.Resp resp=(SendAuth.Resp) baseResp;

				intent.putExtra("code", resp.code);
				intent.putExtra("state",resp.state);
				intent.putExtra("url",resp.url);

				// The auth code is a credential and is kept out of the log.
				Log.d(TAG, "onResp "
						+String.format("errCode:%s, errStr:/%s, openId:%s, "+
						"transaction:%s, state:%s, url:%s",
						resp.errCode, resp.errStr, resp.openId, resp.transaction,
						resp.state, resp.url));
			}
		}
		sendBroadcast(intent);
        // Closes the activity after every response, whether it succeeded or failed.
        finish();
    }
}
