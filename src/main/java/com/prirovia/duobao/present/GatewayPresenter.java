/*
 * Loads the recharge payment gateways: loadData sends a GET, parses the body into Gateways with
 * DuobaoApp.sGson and posts it, or null on a failed status, through mainHandler as a DataRunnable.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.Gateways;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class GatewayPresenter extends BasePresenter {

    public static GatewayPresenter newInstance() {
        return new GatewayPresenter();
    }

    @Override
    public void loadData() {
        // An earlier gateway request is cancelled before the new Call takes its place in call.
        if (call != null) {
            call.cancel();
        }

        call = OkHttpClientManager.get("https://api.prizeapp.example/api/recharge/gateways", new SimpleCallback(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 404, like any code outside 200 to 299, posts null.
                if (!response.isSuccessful()) {
                    mainHandler.post(new DataRunnable(GatewayPresenter.this, null));
                    return;
                }

                Gateways payMethods = DuobaoApp.sGson.fromJson(response.body().charStream(), Gateways.class);
                mainHandler.post(new DataRunnable(GatewayPresenter.this, payMethods));
            }
        });
    }
}
