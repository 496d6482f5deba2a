/*
 * Reads an order reply with BasePresenter.gson into an OrderResult and wraps it with PayPresenter
 * in a DataRunnable posted on BasePresenter.mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.model.OrderResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Delivers the parsed OrderResult; a network failure reaches the presenter's failed().
 */
class PayCallback extends BasePresenter.SimpleCallback {
    final PayPresenter payPresenter;

    PayCallback(PayPresenter presenter) {
        super(presenter);
        payPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            OrderResult orderResult = BasePresenter.gson.fromJson(response.body().charStream(), OrderResult.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(payPresenter, orderResult));

        } else {
            // A non-2xx status, such as 500, still reaches the presenter, but only as a null
            // OrderResult, with no status code attached.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(payPresenter, null));
        }
    }
}
