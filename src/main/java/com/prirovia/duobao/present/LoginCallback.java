/*
 * Completes a login. A 2xx body becomes a UserInfo, and when its err is 0 the user is stored and
 * saved in UserSession, a LoginEvent goes out on RxBus, and the UserInfo is posted to the
 * presenter via BasePresenter.mainHandler. A nonzero err and a non-2xx status both post null, so
 * the presenter cannot tell them apart.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.app.UserSession;
import com.prirovia.duobao.model.UserInfo;
import com.prirovia.duobao.rx.LoginEvent;
import com.prirovia.duobao.rx.RxBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class LoginCallback extends BasePresenter.SimpleCallback {
    final LoginPresenter loginPresenter;

    LoginCallback(LoginPresenter presenter) {
        super(presenter);
        loginPresenter = presenter;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            UserInfo userInfo = DuobaoApp.sGson.fromJson(response.body().charStream(), UserInfo.class);
            if (0 == userInfo.err) {
                // The token arrives beside user rather than inside it, so it is copied onto user
                // before the session keeps it.
                userInfo.user.token = userInfo.token;
                UserSession.getInstance().setUserInfo(userInfo);
                UserSession.getInstance().save();
                // The session is set and saved first, so LoginEvent subscribers already see the
                // new user.
                RxBus.getInstance().send(new LoginEvent());
                BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(loginPresenter, userInfo));
            } else {    // 登录失败
                BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(loginPresenter, null));
            }
        } else {
            BasePresenter.mainHandler.post(new BasePresenter.DataRunnable<>(loginPresenter, null));
        }
    }
}
