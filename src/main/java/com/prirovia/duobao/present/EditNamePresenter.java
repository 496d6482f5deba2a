package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Posts the shared params to the profile edit endpoint and delivers a parsed BaseResponse, or null
 * when the status is not successful.
 */
public class EditNamePresenter extends BasePresenter {

    public static EditNamePresenter newInstance() {
        return new EditNamePresenter();
    }

    @Override
    public void loadData() {
        // Cancelling the prior call keeps only the latest edit's reply.
        if (currentCall != null) {
            currentCall.cancel();
        }

        currentCall = OkHttpClientManager.post("https://api.prizeapp.example/api/my/edit", params, new SimpleCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    handler.post(new DataRunnable(null));
                    return;
                }

                BaseResponse resp = DuobaoApp.sGson.fromJson(response.body().charStream(), BaseResponse.class);
                handler.post(new DataRunnable(resp));
            }
        });
    }
}
