/*
 * Implements the IHttp get call with a blocking OkHttpClientManager request. It returns the body
 * text on a successful status, and null on any other status or on an IOException.
 */
package com.prirovia.duobao.app;

import com.prirovia.duobao.http.OkHttpClientManager;

import java.io.IOException;
import java.util.Map;

import me.teldevex.thirdparty.IHttp;

import okhttp3.Response;

class LoginHttpClient implements IHttp {
    final LoginActivity activity;

    LoginHttpClient(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public String get(String url, Map<String, String> map) {
        String result = null;
        try {
            Response response = OkHttpClientManager.getImmediately(url, map);
            if (response.isSuccessful()) {
                result = response.body().string();
            }
            // The response is closed after the body is read, and also when the status was not
            // successful.
            response.close();
        } catch (IOException ignored) {
        }
        return result;
    }
}
