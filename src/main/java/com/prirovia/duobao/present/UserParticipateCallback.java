/*
 * Decodes a page of participation data into UserParticipateLottery with DuobaoApp.sGson and posts
 * it to UserParticipatePresenter via a DataRunnable on mainHandler. UserParticipatePresenter
 * starts one of these for each loadData.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.UserParticipateLottery;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class UserParticipateCallback extends BasePresenter.SimpleCallback {
    final UserParticipatePresenter presenter;

    UserParticipateCallback(UserParticipatePresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            UserParticipateLottery userParticipateLottery = DuobaoApp.sGson.fromJson(response.body()
                            .charStream(), UserParticipateLottery.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, userParticipateLottery));
        } else {
            // A failed status posts null for that page, so the presenter must handle null before
            // reading any page data.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
