package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Posts the shared params to the soccer order endpoint and delivers the parsed BaseResponse, or
 * null on a non-2xx reply, through handler.
 */
public class ApplySoccerGuessPresenter extends BasePresenter {

    public static ApplySoccerGuessPresenter newInstance() {
        return new ApplySoccerGuessPresenter();
    }

    @Override
    public void loadData() {
        // Cancelling first keeps at most one request in flight, so a stale reply cannot arrive
        // after a newer one.
        if (currentCall != null) {
            currentCall.cancel();
        }

        currentCall = OkHttpClientManager.post("https://api.prizeapp.example/api/soccer/order", params, new SimpleCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A null payload is how callers learn the request failed.
                    handler.post(new DataRunnable(null));
                    return;
                }

                BaseResponse applyResponse = gson.fromJson(response.body().charStream(), BaseResponse.class);
                handler.post(new DataRunnable(applyResponse));
            }
        });
    }
}
