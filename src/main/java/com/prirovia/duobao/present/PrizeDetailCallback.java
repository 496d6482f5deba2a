/*
 * Turns a 2xx prize-detail reply into a PrizeDetail via DuobaoApp.sGson and posts it with
 * PrizeDetailPresenter on BasePresenter.mainHandler. Any other status posts null instead.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.PrizeDetail;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class PrizeDetailCallback extends BasePresenter.SimpleCallback {
    final PrizeDetailPresenter prizeDetailPresenter;

    PrizeDetailCallback(PrizeDetailPresenter presenter) {
        super(presenter);
        prizeDetailPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // If Gson cannot parse the body it throws, so this method exits before anything is
            // posted.
            PrizeDetail prizeDetail = DuobaoApp.sGson.fromJson(response.body().charStream(), PrizeDetail.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(prizeDetailPresenter, prizeDetail));

        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(prizeDetailPresenter, null));
        }
    }
}
