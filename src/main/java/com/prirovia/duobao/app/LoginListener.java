/*
 * Receives the outcome of a third-party login for LoginActivity. On success it turns the AuthInfo
 * into post parameters, starts the activity's login presenter, and posts a runnable that shows the
 * logging-in dialog. On error or cancel it shows a toast and dismisses the dialog.
 */
package com.prirovia.duobao.app;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import me.teldevex.thirdparty.ThirdPartyException;
import me.teldevex.thirdparty.login.AuthInfo;
import me.teldevex.thirdparty.login.ILoginListener;

class LoginListener implements ILoginListener {
    final LoginActivity activity;

    LoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(AuthInfo authInfo) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", authInfo.accessToken);
        // The auth id is sent under both code and openid.
        param.put("code", authInfo.id);
        param.put("openid", authInfo.id);
        // A type other than qq, wx or wb adds no platform key, and the request is still sent.
        if ("qq".equals(authInfo.type)) {
            param.put("platform", "qq");
        } else if ("wx".equals(authInfo.type)) {
            param.put("platform", "wechat");
        } else if ("wb".equals(authInfo.type)) {
            param.put("platform", "weibo");
        }
        activity.loginPresenter.setPostParams(param);
        activity.loginPresenter.loadData();

        // Posting through the view queues the dialog to run on the UI thread.
        activity.qqLoginView.post(new LoginPostRunnable(this));
    }

    @Override
    public void onError(ThirdPartyException e) {
        ToastUtil.showToast(activity, e + "");
        activity.dismissProgressDialog();
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast(activity, activity.getString(R.string.error_login_canceled));
        activity.dismissProgressDialog();
    }
}
