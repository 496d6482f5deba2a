/*
 * Runs WeChat login in stages. login sends a SendAuth request that carries a fresh random state,
 * then registers a WXLoginReceiver for the WX_STATE action. WXHandlerActivity broadcasts the
 * result from WeChat; the receiver checks the state and calls requestAccessToken.
 * WXAccessTokenTask then turns the code into an AuthInfo through the user's IHttp. Results reach
 * the listener only through the notify methods, which drop them once onDestroy has cleared the
 * listener. WX_APPID, WX_SECRETID and WX_STATE must be set before the manager is used.
 */
package me.teldevex.thirdparty.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.SecureRandom;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import me.teldevex.thirdparty.IHttp;
import me.teldevex.thirdparty.R;
import me.teldevex.thirdparty.ThirdPartyConstants;
import me.teldevex.thirdparty.ThirdPartyException;

/**
 * {@link ILoginManager} of WeChat OAuth.
 */
public class WXLoginManager implements ILoginManager {

    /**
     * Copied from static settings when the object is created; the constructor throws if either
     * this or secretId is empty.
     */
    String appId = ThirdPartyConstants.WX_APPID;
    String secretId = ThirdPartyConstants.WX_SECRETID;

    IHttp http;          // User assigned http instance.
    Context context;
    /**
     * WXLoginReceiver compares incoming broadcasts against this value and clears it after a match,
     * so a second broadcast with the same state is ignored.
     */
    String state;        // State value of the pending auth request.

    /**
     * Static, so it is shared by every manager in the process. It is created once, with the first
     * manager's context and appId.
     */
    private static IWXAPI api;
    private ILoginListener listener;
    /**
     * One receiver per manager; the same instance is registered again on each login and removed in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new WXLoginReceiver(this);

    public WXLoginManager(Context context, IHttp http) {
        this.http = http;

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secretId)){
            throw new IllegalArgumentException("Not init WeChat app id or secret id yet");
        }

        if (this.http == null) {
            throw new IllegalArgumentException("No IHttp instance.");
        }
        this.context = context;

        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appId, true);
        }

        // Without WeChat installed, the constructor only shows a toast and skips registration;
        // login then reports the error to the listener.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.wx_not_install), Toast.LENGTH_SHORT).show();
        } else {
            // Register the app to WeChat.
            api.registerApp(appId);
        }
    }

    /**
     * The serial executor runs token requests one at a time, in the order they were started.
     */
    void requestAccessToken(final String code) {
        //Request access token in a background task
        new WXAccessTokenTask(this, code).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
                "https://api.weixin.qq.com/sns/oauth2/access_token");
    }

    void notifyComplete(AuthInfo info) {
        if (listener != null) {
            listener.onComplete(info);
        }
    }

    void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    void notifyError(ThirdPartyException exception) {
        if (listener != null) {
            listener.onError(exception);
        }
    }

    @Override
    public void login(ILoginListener listener) {
        this.listener = listener;
        if (!api.isWXAppInstalled()) {
            notifyError(new ThirdPartyException(context.getString(R.string.wx_not_install)));
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WX_STATE followed by a 130-bit random number written in base 32, which is at most 26
            // digits.
            state = ThirdPartyConstants.WX_STATE + new BigInteger(130, new SecureRandom()).toString(32);
            req.state = state;
            api.sendReq(req);
            // The filter action matches the action of the broadcast from WXHandlerActivity.
            context.registerReceiver(this.receiver, new IntentFilter(ThirdPartyConstants.WX_STATE));
        }
    }

    /**
     * Has nothing to do here, because WeChat results arrive by broadcast rather than through an
     * activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BLANK
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before unregistering, so it is cleared even when
        // unregisterReceiver throws because login never registered the receiver.
        try {
            this.listener = null;
            this.context.unregisterReceiver(this.receiver);
        } catch (Throwable e) {
            // Ignore;
        }
    }
}
