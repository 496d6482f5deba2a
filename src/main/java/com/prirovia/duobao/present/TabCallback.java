/*
 * Decodes a page of lotteries into Lotteries with BasePresenter.gson and posts it to TabPresenter
 * through a DataRunnable on mainHandler. TabPresenter.loadData creates one of these for each
 * request.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.model.Lotteries;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class TabCallback extends BasePresenter.SimpleCallback {
    final TabPresenter presenter;

    TabCallback(TabPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            Lotteries lotteries = BasePresenter.gson.fromJson(response.body().charStream(), Lotteries.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, lotteries));
        } else {
            // A non-2xx page yields null for that tab load.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
    
    
}
