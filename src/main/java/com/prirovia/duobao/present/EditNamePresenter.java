/*
 * Saves profile edits: the caller fills the inherited postParams, then loadData posts them to the
 * edit endpoint and hands the result to a DataRunnable on mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Posts the shared postParams to the profile edit endpoint and delivers a parsed BaseResponse, or null
 * when the status is not successful.
 */
public class EditNamePresenter extends BasePresenter {

    public static EditNamePresenter newInstance() {
        return new EditNamePresenter();
    }

    @Override
    public void loadData() {
        // Cancelling first lets a new edit replace a still-pending one, so only the latest request
        // stays in call.
        if (call != null) {
            call.cancel();
        }

        call = OkHttpClientManager.post("https://api.prizeapp.example/api/my/edit", postParams, new SimpleCallback(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    mainHandler.post(new DataRunnable(EditNamePresenter.this, null));
                    return;
                }

                // The body is read as a character stream and parsed straight into BaseResponse
                // with DuobaoApp.sGson.
                BaseResponse resp = DuobaoApp.sGson.fromJson(response.body().charStream(), BaseResponse.class);
                mainHandler.post(new DataRunnable(EditNamePresenter.this, resp));
            }
        });
    }
}
