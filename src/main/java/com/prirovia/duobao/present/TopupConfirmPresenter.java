/*
 * Confirms a recharge by POSTing postParams to the recharge-confirm endpoint, and
 * TopupConfirmCallback delivers the reply.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class TopupConfirmPresenter extends BasePresenter {
    public static TopupConfirmPresenter newInstance() {
        return new TopupConfirmPresenter();
    }
    
    @Override
    public void loadData() {
        if (call != null) call.cancel();
        // With no postParams no request is sent, and null is posted at once, the same value a
        // failed status produces.
        if (postParams == null) {
            mainHandler.post(new DataRunnable(this, null));
        } else {
            String url = "https://api.shop-service.example/api/recharge/confirm";
            call = OkHttpClientManager.post(url, postParams, new TopupConfirmCallback(this));
        }
    }
}
