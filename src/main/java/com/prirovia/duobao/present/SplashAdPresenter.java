/*
 * Fetches the splash screen ad: loadData sends a GET to the flash ad endpoint, parses the body
 * into SplashAd with DuobaoApp.sGson and posts it, or null on a failed status, through
 * mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.SplashAd;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class SplashAdPresenter extends BasePresenter {

    public static SplashAdPresenter newInstance() {
        return new SplashAdPresenter();
    }

    @Override
    public void loadData() {
        // Cancelling first keeps only the newest ad request in call.
        if (call != null) {
            call.cancel();
        }

        call = OkHttpClientManager.get("https://api.prizeapp.example/api/index/flashad", new SimpleCallback(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 503 reply posts null without reading the body.
                if (!response.isSuccessful()) {
                    mainHandler.post(new DataRunnable(SplashAdPresenter.this, null));
                    return;
                }

                SplashAd ad = DuobaoApp.sGson.fromJson(response.body().charStream(), SplashAd.class);
                mainHandler.post(new DataRunnable(SplashAdPresenter.this, ad));
            }
        });
    }
}
