/*
 * Handles the reply to setting a default real address. A 2xx body becomes a BaseResponse through
 * DuobaoApp.sGson and is posted with the presenter on BasePresenter.mainHandler; a non-2xx status
 * posts null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class SetDefaultRealAddrCallback extends BasePresenter.SimpleCallback {
    /**
     * This holds the concrete presenter for the DataRunnable, and the constructor also hands it to
     * SimpleCallback.
     */
    final SetDefaultRealAddrPresenter setDefaultRealAddrPresenter;

    SetDefaultRealAddrCallback(SetDefaultRealAddrPresenter presenter) {
        super(presenter);
        setDefaultRealAddrPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            BaseResponse baseResponse = DuobaoApp.sGson.fromJson(response.body().charStream(), BaseResponse.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(setDefaultRealAddrPresenter, baseResponse));

        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(setDefaultRealAddrPresenter, null));
        }
    }
}
