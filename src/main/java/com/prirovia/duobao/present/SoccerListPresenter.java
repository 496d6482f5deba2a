/*
 * Loads a page of soccer matches: getBaseUrl names the match list endpoint, loadData sends a GET
 * to getPageUrl and posts the parsed TeamMatchs, or null on a failed status, through mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.TeamMatchs;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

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
        if (call != null) {
            call.cancel();
        }

        // The URL comes from BasePagePresenter's getPageUrl at the time loadData runs, not from
        // getBaseUrl directly.
        call = OkHttpClientManager.get(getPageUrl(), new SimpleCallback(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    mainHandler.post(new DataRunnable(SoccerListPresenter.this, null));
                    return;
                }

                // Parsing uses the inherited gson rather than DuobaoApp.sGson.
                TeamMatchs teamMatchs = gson.fromJson(response.body().charStream(), TeamMatchs.class);
                mainHandler.post(new DataRunnable(SoccerListPresenter.this, teamMatchs));
            }
        });
    }
}
