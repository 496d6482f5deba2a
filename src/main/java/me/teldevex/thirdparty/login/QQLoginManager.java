/*
 * Runs QQ login through the Tencent SDK. The constructor creates a Tencent instance and a
 * QQUiListener bound to this manager. login starts the SDK flow, and onActivityResult forwards the
 * activity result to the SDK, which then calls the QQUiListener. That listener reads the protected
 * listener field and uses parseAuthInfo to build the result.
 */
package me.teldevex.thirdparty.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import me.teldevex.thirdparty.ThirdPartyConstants;

import org.json.JSONObject;

/**
 * {@link ILoginManager} of QQ OAuth.
 */
public class QQLoginManager implements ILoginManager {

    protected ILoginListener listener;

    // QQ OAuth
    private Tencent tencent;
    private Context context;
    private IUiListener uiListener;

    // AppId for QQ OAuth
    private String appId = ThirdPartyConstants.QQ_APPID;

    public QQLoginManager(Context context){
        if (TextUtils.isEmpty(appId)){
            throw new IllegalArgumentException("Not init QQ app id yet");
        }
        this.context = context;
        this.tencent = Tencent.createInstance(appId, context);
        this.uiListener = new QQUiListener(this);
    }

    /**
     * Returns null if any key is missing or expires_in is not a number. For example,
     * {"access_token":"t","expires_in":"7776000","openid":"o"} gives id o, token t, expiresIn
     * 7776000 and type qq.
     */
    final AuthInfo parseAuthInfo(JSONObject obj){
        AuthInfo authInfo = null;
        try {
            String token = obj.getString("access_token");
            String expiresIn = obj.getString("expires_in");
            String openid = obj.getString("openid");

            authInfo = new AuthInfo(openid, token,
                    Long.parseLong(expiresIn));
            authInfo.type = ThirdPartyConstants.THIRDPARTY_TYLE_QQ;
        }catch (Exception e){
            authInfo = null;
        }
        return authInfo;
    }

    @Override
    public void login(ILoginListener listener) {
        // When a session is already valid, this logs out instead of logging in. In that case the
        // new listener is not stored and no callback is made.
        if (!tencent.isSessionValid()){
            this.listener = listener;
            // The cast requires the context passed to the constructor to be an Activity; any other
            // context throws ClassCastException.
            tencent.login((Activity) context, "all", uiListener);
        }else {
            tencent.logout(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent!=null){
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the listener makes QQUiListener drop every later SDK callback.
        listener = null;
    }

}
