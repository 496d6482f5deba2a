/*
 * Turns the reply to a diamond request into a Diamonds model parsed by DuobaoApp.sGson, then posts
 * it with its presenter as a DataRunnable on BasePresenter.mainHandler. Any status outside 2xx
 * posts null instead, and the body is left unread.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.Diamonds;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class DiamondCallback extends BasePresenter.SimpleCallback {
    final DiamondPresenter diamondPresenter;

    DiamondCallback(DiamondPresenter presenter) {
        super(presenter);
        diamondPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read only in this branch, where isSuccessful means a status from 200 to 299.
        if (response.isSuccessful()) {
            Diamonds diamonds = DuobaoApp.sGson.fromJson(response.body().charStream(), Diamonds.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(diamondPresenter, diamonds));

        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(diamondPresenter, null));
        }
    }
}
