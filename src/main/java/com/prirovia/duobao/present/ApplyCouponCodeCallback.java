/*
 * Reads the reply to a coupon-code request as Coupons and passes it to ApplyCouponCodePresenter by
 * posting a DataRunnable on BasePresenter.mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.Coupons;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class ApplyCouponCodeCallback extends BasePresenter.SimpleCallback {
    final ApplyCouponCodePresenter presenter;

    ApplyCouponCodeCallback(ApplyCouponCodePresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            Coupons coupons = DuobaoApp.sGson.fromJson(response.body().charStream(), Coupons.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, coupons));
        } else {
            // An unsuccessful status still posts a DataRunnable, with null, so every response that
            // reaches onResponse without a parse error produces exactly one post.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
