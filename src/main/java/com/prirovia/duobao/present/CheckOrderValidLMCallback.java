/*
 * Parses the reply into LuckyMoneys with DuobaoApp.sGson and hands it to
 * CheckOrderValidLMPresenter via a DataRunnable posted on BasePresenter.mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.LuckyMoneys;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class CheckOrderValidLMCallback extends BasePresenter.SimpleCallback {
    final CheckOrderValidLMPresenter presenter;

    /**
     * The presenter goes to SimpleCallback and is also kept here.
     */
    CheckOrderValidLMCallback(CheckOrderValidLMPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            LuckyMoneys luckyMoneys = DuobaoApp.sGson.fromJson(response.body().charStream(), LuckyMoneys.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, luckyMoneys));
        } else {
            // For a status outside 200–299 the presenter gets null and the body is not read.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
