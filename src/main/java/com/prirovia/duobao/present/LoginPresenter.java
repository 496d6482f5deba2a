/*
 * Sends login fields by POST to the auth login endpoint, taking them from its own map rather than
 * the inherited postParams.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter {

    /**
     * Kept apart from the inherited postParams: setPost does not change the login request, only
     * setPostParams and addPostParams do.
     */
    private Map<String, String> loginParams;

    public static LoginPresenter newInstance() {

        return new LoginPresenter();
    }

    /**
     * Stores the caller's map itself, so later addPostParams calls also write into that map.
     */
    public void setPostParams(Map<String, String> params) {

        loginParams = params;
    }

    /**
     * Creates a HashMap on first use; a repeated key replaces the earlier value.
     */
    public void addPostParams(String key, String value) {

        if (loginParams == null) {

            loginParams = new HashMap<>();
        }

        loginParams.put(key, value);
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        String url = "https://api.prizeapp.example/api/auth/login";
        call = OkHttpClientManager.post(url, loginParams, new LoginCallback(this));
    }
}
