/*
 * Sends a tap on the user item to the login screen when no session is logged in, and to the top-up
 * screen otherwise. The session state is checked again on every click.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.app.LoginActivity;
import com.prirovia.duobao.app.TopupActivity;
import com.prirovia.duobao.app.UserSession;

class UserItemClickListener implements View.OnClickListener {

    final MineAdapter.UserItemCell cell;

    UserItemClickListener(MineAdapter.UserItemCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (!UserSession.getInstance().isLogin()) {
            LoginActivity.launch(v.getContext());
        } else {
            TopupActivity.launch(v.getContext());
        }
    }
}
