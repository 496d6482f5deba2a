/*
 * Submits a soccer guess: loadData sends postParams, which must be filled beforehand, to the order
 * endpoint and posts the parsed result through mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Posts the shared postParams to the soccer order endpoint and delivers the parsed BaseResponse, or
 * null on a non-2xx reply, through handler.
 */
public class ApplySoccerGuessPresenter extends BasePresenter {

    public static ApplySoccerGuessPresenter newInstance() {
        return new ApplySoccerGuessPresenter();
    }

    @Override
    public void loadData() {
        // A repeated loadData cancels the pending order request, so only the newest Call is kept
        // in call.
        if (call != null) {
            call.cancel();
        }

        call = OkHttpClientManager.post("https://api.prizeapp.example/api/soccer/order", postParams, new SimpleCallback(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful holds only for codes 200 to 299, so a 500 reply posts null without
                // reading the body.
                if (!response.isSuccessful()) {
                    mainHandler.post(new DataRunnable(ApplySoccerGuessPresenter.this, null));
                    return;
                }

                BaseResponse applyResponse = gson.fromJson(response.body().charStream(), BaseResponse.class);
                mainHandler.post(new DataRunnable(ApplySoccerGuessPresenter.this, applyResponse));
            }
        });
    }
}
