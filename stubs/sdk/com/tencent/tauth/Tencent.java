// Stand-in for the QQ sign-in SDK, which no registry serves: only the members the app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in at once, as a user who accepts in QQ would: the listener gets an access token and an
 * openid made from the app id, on the main thread.
 */
public class Tencent {

    private final String appId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject response = new JSONObject();
                    accessToken = "qq_token_" + appId;
                    response.put("openid", "qq_" + appId);
                    response.put("access_token", accessToken);
                    response.put("expires_in", "7776000");
                    listener.onComplete(response);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
    }

    /**
     * QQ answers through its listener here, never through an activity result.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
