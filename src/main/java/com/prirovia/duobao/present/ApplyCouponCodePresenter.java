/*
 * Sends the coupon code in postParams by POST to the use-coupon endpoint.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class ApplyCouponCodePresenter extends BasePresenter {

    public static ApplyCouponCodePresenter newInstance() {

        return new ApplyCouponCodePresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        // With no parameters no request is sent: a null result is posted to the main thread, and
        // deliverResult reports it to the callback as failed.
        if (postParams == null) {

            mainHandler.post(new DataRunnable(this, null));
            return;
        }

        String url = "https://api.prizeapp.example/api/my/use_coupon";
        call = OkHttpClientManager.post(url, postParams, new ApplyCouponCodeCallback(this));
    }
}
