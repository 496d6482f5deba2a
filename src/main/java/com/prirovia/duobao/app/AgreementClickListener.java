/*
 * Opens the agreement page in WebViewActivity when the bound view is clicked, titled with a string
 * resource read through the login screen.
 */
package com.prirovia.duobao.app;

import android.view.View;

import com.prirovia.duobao.R;

class AgreementClickListener implements View.OnClickListener {
    final LoginActivity activity;

    AgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.launch(activity, "https://api.shop.example/app/agreement", activity.getString(R.string.title_protocol));
    }
}
