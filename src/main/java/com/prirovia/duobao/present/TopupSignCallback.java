/*
 * Parses the recharge-order reply into TopupOrderSign and posts it to TopupSignPresenter in a
 * DataRunnable on BasePresenter.mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.TopupOrderSign;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class TopupSignCallback extends BasePresenter.SimpleCallback {
    final TopupSignPresenter presenter;

    /**
     * The presenter is handed to SimpleCallback as well.
     */
    TopupSignCallback(TopupSignPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            TopupOrderSign orderSign = DuobaoApp.sGson.fromJson(response.body().charStream(), TopupOrderSign.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, orderSign));
        } else {
            // Null is posted for a non-2xx reply, which matches what TopupSignPresenter posts when
            // postParams is missing.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
