/*
 * Decodes a page of recharge records into TopupRecords with DuobaoApp.sGson and posts it to
 * TopupRecordPresenter through a DataRunnable on BasePresenter.mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.TopupRecords;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class TopupRecordCallback extends BasePresenter.SimpleCallback {
    /**
     * Typed owner, which the constructor also passes to SimpleCallback.
     */
    final TopupRecordPresenter presenter;

    TopupRecordCallback(TopupRecordPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only statuses 200–299 have their body parsed, and any other status posts null for this
        // page.
        if (response.isSuccessful()) {
            TopupRecords records = DuobaoApp.sGson.fromJson(response.body().charStream(), TopupRecords.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, records));
        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
