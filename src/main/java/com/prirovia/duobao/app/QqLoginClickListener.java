/*
 * On click, destroys any login manager the activity already holds, then stores a new
 * QQLoginManager in its place and starts login with the activity's login listener.
 */
package com.prirovia.duobao.app;

import android.view.View;

import me.teldevex.thirdparty.login.QQLoginManager;

class QqLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    QqLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loginManager != null) {
            activity.loginManager.onDestroy();
        }

        activity.loginManager = new QQLoginManager(activity);
        activity.loginManager.login(activity.loginListener);
    }
}
