/*
 * Opens the privacy statement page in WebViewActivity when the bound view is clicked, titled with
 * a string resource read through the login screen.
 */
package com.prirovia.duobao.app;

import android.view.View;

import com.prirovia.duobao.R;

class PrivacyClickListener implements View.OnClickListener {
    final LoginActivity activity;

    PrivacyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.launch(activity, "https://api.shop.example/app/privacy", activity.getString(R.string.about_statement_privacy));
    }
}
