/*
 * Adapts Tencent SDK callbacks to the ILoginListener stored in a QQLoginManager. The listener
 * field is read when each callback fires, so after onDestroy clears it, every callback does
 * nothing.
 */
package me.teldevex.thirdparty.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import me.teldevex.thirdparty.ThirdPartyException;

import org.json.JSONObject;

/**
 * @see me.teldevex.thirdparty.login.QQLoginManager
 */
class QQUiListener implements IUiListener {

    final QQLoginManager loginManager;

    QQUiListener(QQLoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onComplete(Object object) {
        if (loginManager.listener != null) {
            // The cast assumes the SDK returns a JSONObject. A parse failure yields a null
            // AuthInfo, which is still passed to onComplete.
            JSONObject obj = (JSONObject) object;
            AuthInfo authInfo = loginManager.parseAuthInfo(obj);
            loginManager.listener.onComplete(authInfo);
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (loginManager.listener != null) {
            // Builds a message from the error code, message and detail, for example "errCode: -1,
            // errMsg: x, errDetail: y".
            ThirdPartyException exception = new ThirdPartyException(
                    String.format("errCode: %s, errMsg: %s, errDetail: %s",
                            uiError.errorCode,
                            uiError.errorMessage,
                            uiError.errorDetail)
            );
            loginManager.listener.onError(exception);
        }
    }

    @Override
    public void onCancel() {
        if (loginManager.listener != null) {
            loginManager.listener.onCancel();
        }
    }
}
