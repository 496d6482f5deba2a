/*
 * Parses a 2xx messages reply into Messages with DuobaoApp.sGson and posts it with
 * MessagesPresenter as a DataRunnable on BasePresenter.mainHandler. A non-2xx reply posts null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.Messages;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class MessagesCallback extends BasePresenter.SimpleCallback {
    final MessagesPresenter messagesPresenter;

    MessagesCallback(MessagesPresenter presenter) {
        super(presenter);
        messagesPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // Gson throws on a body it cannot parse, so that exception leaves onResponse and
            // nothing is posted.
            Messages messages = DuobaoApp.sGson.fromJson(response.body().charStream(), Messages.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(messagesPresenter, messages));

        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(messagesPresenter, null));
        }
    }
}
