/*
 * Places a lottery order by POSTing postParams to the order endpoint.
 */
package com.prirovia.duobao.present;

import android.util.Log;

import com.prirovia.duobao.http.OkHttpClientManager;

public class PayPresenter extends BasePresenter {

    public static PayPresenter newInstance() {

        return new PayPresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        // Missing order parameters are logged and reported as a null result on the main thread,
        // which the callback receives as failed; no request is sent.
        if (postParams == null) {

            Log.e("PayPresenter", "init post info first.");

            mainHandler.post(new DataRunnable(this, null));
            return;
        }

        String url = "https://api.prizeapp.example/api/lottery/order";
        call = OkHttpClientManager.post(url, postParams, new PayCallback(this));
    }
}
