/*
 * Click listener that opens the top-up screen, launching it from the clicked view's context.
 */
package com.prirovia.duobao.app;

import android.view.View;

class TopupRecordLaunchListener implements View.OnClickListener {
    final TopupRecordActivity activity;

    TopupRecordLaunchListener(TopupRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TopupActivity.launch(v.getContext());
    }
}
