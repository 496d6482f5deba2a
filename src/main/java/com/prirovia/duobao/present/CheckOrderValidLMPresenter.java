/*
 * Checks an order by POSTing postParams to the red-envelope order-check endpoint.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class CheckOrderValidLMPresenter extends BasePresenter {

    public static CheckOrderValidLMPresenter newInstance() {

        return new CheckOrderValidLMPresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        // Missing parameters skip the request; a null result is posted to the main thread so the
        // callback receives failed.
        if (postParams == null) {

            mainHandler.post(new DataRunnable(this, null));
            return;
        }

        String url = "https://api.prizeapp.example/api/lottery/order/check/red_envelop";
        call = OkHttpClientManager.post(url, postParams, new CheckOrderValidLMCallback(this));
    }
}
