/*
 * Runs Weibo SSO login. login builds the SDK's auth settings from WB_APPID and the redirect URL,
 * creates an SsoHandler on the Activity context, and starts authorize with a WeiboLoginListener.
 * The hosting activity must forward onActivityResult so that the SsoHandler can finish and call
 * back.
 */
package me.teldevex.thirdparty.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

import me.teldevex.thirdparty.ThirdPartyConstants;

/**
 * {@link ILoginManager} of Weibo OAuth.
 */
public class WeiboLoginManager implements ILoginManager {

    ILoginListener listener;

    /**
     * Fully qualified because it shares its simple name with this package's AuthInfo.
     */
    private com.sina.weibo.sdk.auth.AuthInfo authInfo = null;
    private SsoHandler ssoHandler;
    private String appId = ThirdPartyConstants.WB_APPID;
    /**
     * Has a preset default value, so in practice only WB_APPID has to be set.
     */
    private String redirectUrl = ThirdPartyConstants.WB_REDIRECT_URL;
    private Context context;

    public WeiboLoginManager(Context context) {

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(redirectUrl)){
            throw new IllegalArgumentException("Not init Weibo app id or redirect url yet");
        }
        this.context = context;
    }

    @Override
    public void login(ILoginListener listener) {
        this.listener = listener;
        authInfo = new com.sina.weibo.sdk.auth.AuthInfo(context, appId, redirectUrl, "all");
        // The cast requires the context passed to the constructor to be an Activity.
        ssoHandler = new SsoHandler((Activity)context, authInfo);
        ssoHandler.authorize(new WeiboLoginListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before the first call to login there is no handler, so activity results are ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
