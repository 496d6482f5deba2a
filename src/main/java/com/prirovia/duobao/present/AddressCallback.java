/*
 * Parses an address-list reply into Addresses with the app-wide DuobaoApp.sGson and posts it to
 * AddressPresenter through a DataRunnable on BasePresenter.mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.Addresses;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class AddressCallback extends BasePresenter.SimpleCallback {
    final AddressPresenter presenter;

    AddressCallback(AddressPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            Addresses addresses = DuobaoApp.sGson.fromJson(response.body().charStream(), Addresses.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, addresses));
        } else {
            // Any status outside 200–299 reaches the presenter as null, so it must treat null as a
            // failed load.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
