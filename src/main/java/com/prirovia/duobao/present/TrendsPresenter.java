/*
 * Loads a page of trends for one prize: newInstance stores the prize id under "_id", setArguments
 * turns it into the trends URL returned by getBaseUrl, and loadData sends a GET to getPageUrl and
 * posts the parsed Trends, or null, through mainHandler.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.Trends;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class TrendsPresenter extends BasePagePresenter {

    /**
     * Stays null until setArguments sees a non-empty id, and keeps its old value when a later call
     * has none.
     */
    private String trendsUrl;

    public static TrendsPresenter newInstance(String prizeId) {
        Bundle args = new Bundle();
        args.putString("_id", prizeId);
        TrendsPresenter presenter = new TrendsPresenter();
        presenter.setArguments(args);
        return presenter;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {
            String prizeId = args.getString("_id");
            if (!TextUtils.isEmpty(prizeId)) {
                // The id is inserted as is, so id "42" gives .../api/prize/42/trends.
                trendsUrl = String.format("https://api.prizeapp.example/api/prize/%s/trends", prizeId);
            }
        }
    }

    @Override
    public void loadData() {
        if (call != null) {
            call.cancel();
        }

        // An empty page URL posts null at once with no request, and the cancelled call stays in
        // call.
        if (TextUtils.isEmpty(getPageUrl())) {
            mainHandler.post(new DataRunnable(this, null));
        } else {
            call = OkHttpClientManager.get(getPageUrl(), new SimpleCallback(this) {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        mainHandler.post(new DataRunnable(TrendsPresenter.this, null));
                        return;
                    }

                    Trends trends = DuobaoApp.sGson.fromJson(response.body().charStream(), Trends.class);
                    mainHandler.post(new DataRunnable(TrendsPresenter.this, trends));
                }
            });
        }
    }

    @Override
    public String getBaseUrl() {
        return trendsUrl;
    }
}
