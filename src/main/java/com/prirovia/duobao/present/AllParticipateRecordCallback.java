/*
 * Decodes a participation-record reply into ParticipateRecords and forwards it to
 * AllParticipateRecordPresenter via mainHandler. It uses BasePresenter.gson, not the
 * DuobaoApp.sGson that several sibling callbacks use.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.model.ParticipateRecords;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class AllParticipateRecordCallback extends BasePresenter.SimpleCallback {
    final AllParticipateRecordPresenter presenter;

    AllParticipateRecordCallback(AllParticipateRecordPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // isSuccessful is true only for 2xx codes, and only then is the body read and the parsed
        // object wrapped in a DataRunnable.
        if (response.isSuccessful()) {
            ParticipateRecords detail = BasePresenter.gson.fromJson(response.body().charStream(), ParticipateRecords.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, detail));
        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
