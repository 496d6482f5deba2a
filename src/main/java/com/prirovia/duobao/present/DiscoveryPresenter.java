/*
 * Fetches the discover page: loadData sends a GET, parses the reply body into Discoverys with
 * DuobaoApp.sGson and posts it, or null on a failed status, as a DataRunnable through mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.Discoverys;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class DiscoveryPresenter extends BasePresenter {

    public static DiscoveryPresenter newInstance() {
        return new DiscoveryPresenter();
    }

    @Override
    public void loadData() {
        // Any earlier request is cancelled before the new Call replaces it in call.
        if (call != null) {
            call.cancel();
        }

        call = OkHttpClientManager.get("https://api.prizeapp.example/api/discover", new SimpleCallback(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike its sibling presenters, this one runs SimpleCallback's own onResponse
                // before the status check.
                super.onResponse(call, response);

                if (!response.isSuccessful()) {
                    mainHandler.post(new DataRunnable(DiscoveryPresenter.this, null));
                    return;
                }

                Discoverys discoveries = DuobaoApp.sGson.fromJson(response.body().charStream(), Discoverys.class);
                mainHandler.post(new DataRunnable(DiscoveryPresenter.this, discoveries));
            }
        });
    }
}
