/*
 * Reports the result of a push binding. A 2xx body is parsed into a BaseResponse and posted as a
 * DataRunnable with PushBindPresenter on BasePresenter.mainHandler, while other statuses post
 * null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class PushBindCallback extends BasePresenter.SimpleCallback {
    final PushBindPresenter pushBindPresenter;

    PushBindCallback(PushBindPresenter presenter) {
        super(presenter);
        pushBindPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            BaseResponse baseResponse = DuobaoApp.sGson.fromJson(response.body().charStream(), BaseResponse.class);
            // Only the HTTP status was checked, so what the BaseResponse says passes to the
            // presenter as is.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(pushBindPresenter, baseResponse));

        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(pushBindPresenter, null));
        }
    }
}
