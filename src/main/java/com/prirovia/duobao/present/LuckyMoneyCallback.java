/*
 * Loads lucky money data. A 2xx body is parsed by DuobaoApp.sGson into LuckyMoneys and posted with
 * the presenter as a DataRunnable on BasePresenter.mainHandler; any other status posts null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.LuckyMoneys;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class LuckyMoneyCallback extends BasePresenter.SimpleCallback {
    final LuckyMoneyPresenter luckyMoneyPresenter;

    LuckyMoneyCallback(LuckyMoneyPresenter presenter) {
        super(presenter);
        luckyMoneyPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            LuckyMoneys luckyMoneys = DuobaoApp.sGson.fromJson(response.body().charStream(), LuckyMoneys.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(luckyMoneyPresenter, luckyMoneys));

        } else {
            // The presenter receives the same null here that Gson yields for an empty 2xx body.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(luckyMoneyPresenter, null));
        }
    }
}
