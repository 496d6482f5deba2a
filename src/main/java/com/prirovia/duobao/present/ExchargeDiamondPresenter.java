/*
 * Sends postParams by POST to the exchange-gems endpoint, cancelling any request left from an
 * earlier load before the new one starts.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class ExchargeDiamondPresenter extends BasePresenter {

    public static ExchargeDiamondPresenter newInstance() {

        return new ExchargeDiamondPresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        String url = "https://api.prizeapp.example/api/my/exchange_gems";
        call = OkHttpClientManager.post(url, postParams, new ExchargeDiamondCallback(this));
    }
}
