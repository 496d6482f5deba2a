/*
 * Fetches the home banner data by GET, cancelling any request left from an earlier load so only
 * the newest one stays active.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class BannerPresenter extends BasePresenter {

    public static BannerPresenter newInstance() {

        return new BannerPresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        String url = "https://api.prizeapp.example/api/index/banner";
        call = OkHttpClientManager.get(url, new BannerCallback(this));
    }
}
