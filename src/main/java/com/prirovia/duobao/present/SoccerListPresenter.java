package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.TeamMatchs;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Pages through the soccer match list; getBaseUrl supplies the root that getPageUrl builds each
 * page from.
 */
public class SoccerListPresenter extends BasePagePresenter {

    public static SoccerListPresenter newInstance() {
        return new SoccerListPresenter();
    }

    @Override
    public String getBaseUrl() {
        return "https://api.prizeapp.example/api/soccer/match_list";
    }

    @Override
    public void loadData() {
        // Any earlier page request is cancelled so a stale page cannot replace a newer one.
        if (currentCall != null) {
            currentCall.cancel();
        }

        currentCall = OkHttpClientManager.get(getPageUrl(), new SimpleCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null payload marks a failed page load.
                if (!response.isSuccessful()) {
                    handler.post(new DataRunnable(null));
                    return;
                }

                TeamMatchs teamMatchs = gson.fromJson(response.body().charStream(), TeamMatchs.class);
                handler.post(new DataRunnable(teamMatchs));
            }
        });
    }
}
