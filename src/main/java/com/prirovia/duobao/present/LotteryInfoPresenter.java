package com.prirovia.duobao.present;

import android.text.TextUtils;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.Lotteries;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Refreshes cart lottery data using queryUrl as the URL's query string, delivering a parsed Lotteries
 * or null.
 */
public class LotteryInfoPresenter extends BasePresenter {

    public static LotteryInfoPresenter newInstance() {
        return new LotteryInfoPresenter();
    }

    @Override
    public void loadData() {
        if (call != null) {
            call.cancel();
        }

        // An empty queryUrl posts null at once, without any network call; the earlier call is still
        // cancelled first.
        if (TextUtils.isEmpty(queryUrl)) {
            mainHandler.post(new DataRunnable(this, null));
            return;
        }

        StringBuffer sb = new StringBuffer();
        // queryUrl is appended as is, so it must already be encoded, e.g. "ids=1,2" gives
        // ".../refresh_cart?ids=1,2".
        sb.append("https://api.prizeapp.example/api/lottery/refresh_cart")
                .append("?").append(queryUrl);

        call = OkHttpClientManager.get(sb.toString(), new SimpleCallback(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    mainHandler.post(new DataRunnable(LotteryInfoPresenter.this, null));
                    return;
                }

                Lotteries lotteries = DuobaoApp.sGson.fromJson(response.body().charStream(), Lotteries.class);
                mainHandler.post(new DataRunnable(LotteryInfoPresenter.this, lotteries));
            }
        });
    }
}
