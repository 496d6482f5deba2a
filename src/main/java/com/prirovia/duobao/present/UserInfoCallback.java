/*
 * Parses the reply to UserInfoPresenter's request into UserInfo with DuobaoApp.sGson and posts it
 * back to that presenter in a DataRunnable on BasePresenter.mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.UserInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class UserInfoCallback extends BasePresenter.SimpleCallback {
    /**
     * Concrete type kept alongside the reference that SimpleCallback holds.
     */
    final UserInfoPresenter presenter;

    UserInfoCallback(UserInfoPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            UserInfo userInfo = DuobaoApp.sGson.fromJson(response.body().charStream(), UserInfo.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, userInfo));
        } else {
            // For a non-2xx status the body is left unread and the presenter receives null.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable(presenter, null));
        }
    }
}
