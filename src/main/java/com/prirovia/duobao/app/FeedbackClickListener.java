/*
 * Click handler that calls submit on the owning FeedbackActivity and does nothing else.
 */
package com.prirovia.duobao.app;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
