/*
 * Fetches recommended lotteries: loadData sends a GET to the you-will-like endpoint and posts a
 * parsed Lotteries, or null on a failed status, through mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.Lotteries;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RecommendYouLikePresenter extends BasePresenter {

    public static RecommendYouLikePresenter newInstance() {
        return new RecommendYouLikePresenter();
    }

    @Override
    public void loadData() {
        // Cancelling first means repeated loads keep only the newest Call in call.
        if (call != null) {
            call.cancel();
        }

        call = OkHttpClientManager.get("https://api.prizeapp.example/api/lotteries/you_will_like", new SimpleCallback(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    mainHandler.post(new DataRunnable(RecommendYouLikePresenter.this, null));
                    return;
                }

                // The reply is parsed into the same Lotteries type that LotteryInfoPresenter uses
                // for its cart refresh.
                Lotteries lotteries = DuobaoApp.sGson.fromJson(response.body().charStream(), Lotteries.class);
                mainHandler.post(new DataRunnable(RecommendYouLikePresenter.this, lotteries));
            }
        });
    }
}
