/*
 * POSTs postParams to the recharge-order endpoint and gets back a TopupOrderSign through
 * TopupSignCallback.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class TopupSignPresenter extends BasePresenter {
    public static TopupSignPresenter newInstance() {
        return new TopupSignPresenter();
    }
    
    @Override
    public void loadData() {
        if (call != null) call.cancel();
        // A null postParams short-circuits to a null result posted on mainHandler, with no network
        // call.
        if (postParams == null) {
            mainHandler.post(new DataRunnable(this, null));
        } else {
            String url = "https://api.shop-service.example/api/recharge/order";
            call = OkHttpClientManager.post(url, postParams, new TopupSignCallback(this));
        }
    }
}
