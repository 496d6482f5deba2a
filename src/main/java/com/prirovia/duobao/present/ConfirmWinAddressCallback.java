/*
 * Reads the reply to a win-address confirmation as a BaseResponse and posts it to
 * ConfirmWinAddressPresenter in a DataRunnable on BasePresenter.mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class ConfirmWinAddressCallback extends BasePresenter.SimpleCallback {
    final ConfirmWinAddressPresenter presenter;

    ConfirmWinAddressCallback(ConfirmWinAddressPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only 2xx replies are parsed. Any other status skips the body and posts null, so
        // ConfirmWinAddressPresenter must treat null as a failure.
        if (response.isSuccessful()) {
            BaseResponse baseResponse = DuobaoApp.sGson.fromJson(response.body().charStream(), BaseResponse.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, baseResponse));
        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
        
    }
}
