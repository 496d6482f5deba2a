/*
 * Fetches past announcements as a Lotteries model. A 2xx body is parsed by DuobaoApp.sGson and
 * posted with its presenter as a DataRunnable on BasePresenter.mainHandler, and other statuses
 * post null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.Lotteries;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class PreviousAnnouncementCallback extends BasePresenter.SimpleCallback {
    final PreviousAnnouncementPresenter previousAnnouncementPresenter;

    PreviousAnnouncementCallback(PreviousAnnouncementPresenter presenter) {
        super(presenter);
        previousAnnouncementPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            Lotteries lotteries = DuobaoApp.sGson.fromJson(response.body().charStream(), Lotteries.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(previousAnnouncementPresenter, lotteries));

        } else {
            // The presenter gets null here, the same value Gson returns for an empty successful
            // body, so it cannot tell the two cases apart.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(previousAnnouncementPresenter, null));
        }
    }
}
