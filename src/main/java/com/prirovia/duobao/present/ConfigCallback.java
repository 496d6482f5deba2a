/*
 * Decodes a configuration reply into Config with DuobaoApp.sGson and delivers it to
 * ConfigPresenter as a DataRunnable posted on BasePresenter.mainHandler. A failed status delivers
 * null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.Config;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class ConfigCallback extends BasePresenter.SimpleCallback {
    final ConfigPresenter presenter;

    ConfigCallback(ConfigPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // Gson reads straight from the body's character stream, so the body is consumed here
            // and cannot be read a second time.
            Config config = DuobaoApp.sGson.fromJson(response.body().charStream(), Config.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, config));
        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
