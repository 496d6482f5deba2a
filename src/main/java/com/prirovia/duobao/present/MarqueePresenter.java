/*
 * Fetches the latest wins by GET, cancelling any request left from an earlier load first.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class MarqueePresenter extends BasePresenter {

    public static MarqueePresenter newInstance() {

        return new MarqueePresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        String url = "https://api.prizeapp.example/api/wins/latest";
        call = OkHttpClientManager.get(url, new MarqueeCallback(this));
    }
}
