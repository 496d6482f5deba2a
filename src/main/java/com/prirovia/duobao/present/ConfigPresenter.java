/*
 * Fetches the app configuration by GET, cancelling any request left from an earlier load first.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class ConfigPresenter extends BasePresenter {

    public static ConfigPresenter newInstance() {

        return new ConfigPresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        String url = "https://api.prizeapp.example/api/config";
        call = OkHttpClientManager.get(url, null, new ConfigCallback(this));
    }
}
