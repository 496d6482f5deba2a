/*
 * Delivers participation records. A 2xx body is parsed into Lotteries and posted with the
 * presenter through BasePresenter.mainHandler, and any other status posts null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.Lotteries;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class ParticipateRecordCallback extends BasePresenter.SimpleCallback {
    final ParticipateRecordPresenter participateRecordPresenter;

    ParticipateRecordCallback(ParticipateRecordPresenter presenter) {
        super(presenter);
        participateRecordPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // This is the same Lotteries model that PreviousAnnouncementCallback parses, so both
            // presenters receive one shape of data.
            Lotteries lotteries = DuobaoApp.sGson.fromJson(response.body().charStream(), Lotteries.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(participateRecordPresenter, lotteries));

        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(participateRecordPresenter, null));
        }
    }
}
