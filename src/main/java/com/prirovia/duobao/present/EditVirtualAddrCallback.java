/*
 * Handles the reply to an edit of the virtual address. A 2xx body is parsed into a BaseResponse
 * and posted with the presenter as a DataRunnable on BasePresenter.mainHandler. Any other status
 * posts null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class EditVirtualAddrCallback extends BasePresenter.SimpleCallback {
    /**
     * The same object is handed to SimpleCallback, but it is kept here under its concrete type for
     * building the DataRunnable.
     */
    final EditVirtualAddrPresenter editVirtualAddrPresenter;

    EditVirtualAddrCallback(EditVirtualAddrPresenter presenter) {
        super(presenter);
        editVirtualAddrPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            BaseResponse baseResponse = DuobaoApp.sGson.fromJson(response.body().charStream(), BaseResponse.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(editVirtualAddrPresenter, baseResponse));

        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(editVirtualAddrPresenter, null));
        }
    }
}
