/*
 * Sends the feedback fields in postParams by POST to the suggest endpoint.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class FeedbackPresenter extends BasePresenter {

    public static FeedbackPresenter newInstance() {

        return new FeedbackPresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        // No parameters means no request: a null result is posted to the main thread, which the
        // callback receives as failed.
        if (postParams == null) {

            mainHandler.post(new DataRunnable(this, null));
            return;
        }

        String url = "https://api.prizeapp.example/api/suggest";
        call = OkHttpClientManager.post(url, postParams, new FeedbackCallback(this));
    }
}
