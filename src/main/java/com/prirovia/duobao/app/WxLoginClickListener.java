/*
 * On click, prepares the activity's HTTP client, destroys any previous login manager, and starts
 * login through a new WXLoginManager with the activity's login listener.
 */
package com.prirovia.duobao.app;

import android.view.View;

import me.teldevex.thirdparty.login.WXLoginManager;

class WxLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    WxLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // initHttp runs first because the new manager is built with activity.httpClient.
        activity.initHttp();

        if (activity.loginManager != null) {
            activity.loginManager.onDestroy();
        }

        activity.loginManager = new WXLoginManager(activity, activity.httpClient);
        activity.loginManager.login(activity.loginListener);
    }
}
