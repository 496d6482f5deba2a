/*
 * Loads system announcements. A 2xx body is parsed by DuobaoApp.sGson into Announcements and
 * posted with SystemAnnouncementPresenter as a DataRunnable on BasePresenter.mainHandler. Any
 * other status posts null.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.Announcements;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class SystemAnnouncementCallback extends BasePresenter.SimpleCallback {
    final SystemAnnouncementPresenter systemAnnouncementPresenter;

    SystemAnnouncementCallback(SystemAnnouncementPresenter presenter) {
        super(presenter);
        systemAnnouncementPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            Announcements announcements = DuobaoApp.sGson.fromJson(response.body().charStream(), Announcements.class);
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(systemAnnouncementPresenter, announcements));

        } else {
            // On this path the body is not read at all, and the presenter receives only null with
            // no status code.
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(systemAnnouncementPresenter, null));
        }
    }
}
