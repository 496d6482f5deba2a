/*
 * Converts a banner reply into Banners with BasePresenter.gson and delivers it to BannerPresenter
 * as a DataRunnable posted on mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.model.Banners;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class BannerCallback extends BasePresenter.SimpleCallback {
    final BannerPresenter presenter;

    BannerCallback(BannerPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // The body's character stream is parsed here, on the thread running onResponse, and
            // only the finished object crosses to mainHandler.
            Banners banners = BasePresenter.gson.fromJson(response.body().charStream(), Banners.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, banners));
        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
