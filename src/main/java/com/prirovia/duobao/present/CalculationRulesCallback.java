/*
 * Decodes a calculation-rules reply into CalculationRecords with BasePresenter.gson and posts it
 * to CalculationRulesPresenter through a DataRunnable on mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.model.CalculationRecords;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class CalculationRulesCallback extends BasePresenter.SimpleCallback {
    /**
     * Typed handle to the owning presenter, which is also passed up to SimpleCallback.
     */
    final CalculationRulesPresenter presenter;

    CalculationRulesCallback(CalculationRulesPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            CalculationRecords records = BasePresenter.gson.fromJson(response.body().charStream(), CalculationRecords.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, records));
        } else {
            // A non-2xx status posts null, so CalculationRulesPresenter receives null rather than
            // a partial CalculationRecords.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
