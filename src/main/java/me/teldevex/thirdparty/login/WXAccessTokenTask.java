/*
 * Exchanges a WeChat auth code for an access token away from the main thread. doInBackground sends
 * a GET request through the manager's IHttp to the URL passed as the first execute argument, with
 * appid, secret, code and grant_type as query parameters. onPostExecute parses the reply on the
 * main thread. Every path through handleResponse calls exactly one of the manager's notify
 * methods.
 */
package me.teldevex.thirdparty.login;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import me.teldevex.thirdparty.R;
import me.teldevex.thirdparty.ThirdPartyConstants;
import me.teldevex.thirdparty.ThirdPartyException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see me.teldevex.thirdparty.login.WXLoginManager
 */
class WXAccessTokenTask extends AsyncTask<String, Void, String> {

    final WXLoginManager loginManager;
    final String code;

    /**
     * The code argument is the WeChat auth code, not the app secret.
     */
    WXAccessTokenTask(WXLoginManager loginManager, String code) {
        this.loginManager = loginManager;
        this.code = code;
    }

    @Override
    protected String doInBackground(String... params) {
        return requestToken(params);
    }

    @Override
    protected void onPostExecute(String response) {
        handleResponse(response);
    }

    /**
     * params[0] must hold the endpoint URL. If http is null, this returns null, which
     * handleResponse reports as a network error.
     */
    protected String requestToken(String... params) {
        String response = null;
        if (loginManager.http != null) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("appid", loginManager.appId);
            param.put("secret", loginManager.secretId);
            param.put("code", this.code);
            param.put("grant_type", "authorization_code");
            response = loginManager.http.get(params[0], param);
        }
        return response;
    }

    protected void handleResponse(String response) {
        // Catches both a null body and an empty body.
        if (TextUtils.isEmpty(response)) {
            loginManager.notifyError(new ThirdPartyException(loginManager.context.getString(R.string.err_network)));
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            // If access_token is present but openid or expires_in is missing or has the wrong
            // type, a JSONException is thrown and the result falls through to the unknown error.
            if (json.has("access_token")) {
                AuthInfo info = new AuthInfo();
                info.type = ThirdPartyConstants.THIRDPARTY_TYLE_WX;
                info.accessToken = json.getString("access_token");
                info.id = json.getString("openid");
                info.expiresIn = json.getLong("expires_in");
                loginManager.notifyComplete(info);
                return;
            }

            // Passes the server's own error text to the listener.
            if (json.has("errmsg")) {
                loginManager.notifyError(new ThirdPartyException(json.getString("errmsg")));
                return;
            }

        } catch (JSONException e) {
            // Ignore;
        }

        // Reached when the body is not valid JSON or has neither access_token nor errmsg.
        loginManager.notifyError(new ThirdPartyException(loginManager.context.getString(R.string.err_unknown)));
    }

}
