/*
 * Turns a win-status reply into WinStatuses with DuobaoApp.sGson and posts it to
 * WinStatusPresenter as a DataRunnable on BasePresenter.mainHandler. A non-2xx status posts null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.WinStatuses;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class WinStatusCallback extends BasePresenter.SimpleCallback {
    final WinStatusPresenter presenter;

    WinStatusCallback(WinStatusPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }
    
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Parsing happens before the post, so only the built object, or null, is handed to
        // mainHandler.
        if (response.isSuccessful()) {
            WinStatuses detail = DuobaoApp.sGson.fromJson(response.body().charStream(), WinStatuses.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, detail));
        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
