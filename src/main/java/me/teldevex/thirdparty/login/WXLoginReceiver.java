/*
 * Handles WeChat auth result broadcasts for a WXLoginManager, and starts a token request, reports
 * a cancel or reports an error.
 */
package me.teldevex.thirdparty.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

import me.teldevex.thirdparty.ThirdPartyException;

/**
 * @see me.teldevex.thirdparty.login.WXLoginManager
 */
class WXLoginReceiver extends BroadcastReceiver {

    final WXLoginManager loginManager;

    WXLoginReceiver(WXLoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        String code = intent.getStringExtra("code");
        // A success needs both extras. A state that does not match the manager's is ignored
        // silently, with no callback.
        if (state != null && code != null) {
            if (!state.equals(loginManager.state)) {
                return;
            }
            // Clearing the state first means a repeated broadcast with the same state no longer
            // matches.
            loginManager.state = null;
            loginManager.requestAccessToken(code);
        } else if (intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK) == BaseResp.ErrCode.ERR_USER_CANCEL) {
            loginManager.notifyCancel();
        } else {
            loginManager.notifyError(new ThirdPartyException());
        }
    }
}
