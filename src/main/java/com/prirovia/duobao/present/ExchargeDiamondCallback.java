/*
 * Delivers the reply to a diamond exchange. A 2xx body becomes a BaseResponse via DuobaoApp.sGson
 * and is posted to the presenter through BasePresenter.mainHandler, while a non-2xx status posts
 * null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class ExchargeDiamondCallback extends BasePresenter.SimpleCallback {
    final ExchargeDiamondPresenter exchargeDiamondPresenter;

    ExchargeDiamondCallback(ExchargeDiamondPresenter presenter) {
        super(presenter);
        exchargeDiamondPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            BaseResponse baseResponse = DuobaoApp.sGson.fromJson(response.body().charStream(), BaseResponse.class);
            // Only the HTTP status is checked here, so whatever the parsed BaseResponse holds
            // reaches the presenter unexamined.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(exchargeDiamondPresenter, baseResponse));

        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(exchargeDiamondPresenter, null));
        }
    }
}
