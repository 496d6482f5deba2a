/*
 * Reads a marquee reply into a Marquees model and posts it, paired with MarqueePresenter, on
 * BasePresenter.mainHandler. A status outside 2xx posts null instead.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.model.Marquees;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class MarqueeCallback extends BasePresenter.SimpleCallback {
    final MarqueePresenter marqueePresenter;

    MarqueeCallback(MarqueePresenter presenter) {
        super(presenter);
        marqueePresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // The body is parsed with BasePresenter.gson rather than DuobaoApp.sGson.
            Marquees marquees = BasePresenter.gson.fromJson(response.body().charStream(), Marquees.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(marqueePresenter, marquees));

        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(marqueePresenter, null));
        }
    }
}
