/*
 * Adapts Weibo SDK auth callbacks to the ILoginListener of a WeiboLoginManager. Each callback
 * reads the manager's listener field when it fires and does nothing if the field is null, which it
 * is after onDestroy.
 */
package me.teldevex.thirdparty.login;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import me.teldevex.thirdparty.ThirdPartyConstants;
import me.teldevex.thirdparty.ThirdPartyException;

/**
 * @see me.teldevex.thirdparty.login.WeiboLoginManager
 */
class WeiboLoginListener implements WeiboAuthListener {

    final WeiboLoginManager loginManager;

    WeiboLoginListener(WeiboLoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onComplete(Bundle bundle) {
        if (loginManager.listener != null) {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);

            // An invalid or missing token is reported as an error.
            if (token != null && token.isSessionValid()) {

                AuthInfo info = new AuthInfo();
                info.type = ThirdPartyConstants.THIRDPARTY_TYLE_SINA;
                info.accessToken = token.getToken();
                // Stores the token's expiry time from the SDK, not an expires_in duration as QQ
                // and WeChat do.
                info.expiresIn = token.getExpiresTime();
                info.id = token.getUid();
                loginManager.listener.onComplete(info);
            } else {
                loginManager.listener.onError(new ThirdPartyException("invalid Weibo token"));
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        if (loginManager.listener != null) {
            // Keeps the SDK exception as the cause, so its details stay available to the listener.
            loginManager.listener.onError(new ThirdPartyException(e));
        }
    }

    @Override
    public void onCancel() {
        if (loginManager.listener != null) {
            loginManager.listener.onCancel();
        }
    }
}
