/*
 * Runnable that shows the logging-in progress dialog on the LoginActivity held by its
 * LoginListener, which posts it after starting the login request.
 */
package com.prirovia.duobao.app;

import com.prirovia.duobao.R;

class LoginPostRunnable implements Runnable {
    final LoginListener listener;

    LoginPostRunnable(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.showProgressDialog(null, listener.activity.getString(R.string.login_ing));
    }
}
