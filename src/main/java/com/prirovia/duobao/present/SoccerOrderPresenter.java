/*
 * Loads a page of soccer orders: getBaseUrl gives the my-orders endpoint, loadData sends a GET to
 * getPageUrl and posts the parsed result, or null on a failed status, through mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.TeamMatchs;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class SoccerOrderPresenter extends BasePagePresenter {

    public static SoccerOrderPresenter newInstance() {
        return new SoccerOrderPresenter();
    }

    @Override
    public String getBaseUrl() {
        return "https://api.prizeapp.example/api/soccer/my_orders";
    }

    @Override
    public void loadData() {
        // Any earlier page request is cancelled before the new Call replaces it in call.
        if (call != null) {
            call.cancel();
        }

        call = OkHttpClientManager.get(getPageUrl(), new SimpleCallback(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    mainHandler.post(new DataRunnable(SoccerOrderPresenter.this, null));
                    return;
                }

                // Orders are parsed into TeamMatchs, the same type SoccerListPresenter uses for
                // its match list.
                TeamMatchs teamMatchs = gson.fromJson(response.body().charStream(), TeamMatchs.class);
                mainHandler.post(new DataRunnable(SoccerOrderPresenter.this, teamMatchs));
            }
        });
    }
}
