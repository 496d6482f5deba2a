/*
 * Sends the outcome of a feedback request to FeedbackPresenter. A 2xx body is parsed into a
 * BaseResponse and posted as a DataRunnable on BasePresenter.mainHandler; other statuses post
 * null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class FeedbackCallback extends BasePresenter.SimpleCallback {
    final FeedbackPresenter feedbackPresenter;

    FeedbackCallback(FeedbackPresenter presenter) {
        super(presenter);
        feedbackPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // Gson returns null for an empty body, so the presenter can get null even after a 2xx
            // reply.
            BaseResponse baseResponse = DuobaoApp.sGson.fromJson(response.body().charStream(), BaseResponse.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(feedbackPresenter, baseResponse));

        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(feedbackPresenter, null));
        }
    }
}
