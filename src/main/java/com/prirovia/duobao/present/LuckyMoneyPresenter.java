/*
 * Fetches red-envelope data by GET, from a caller-supplied URL or, when none was given, from a
 * fixed endpoint. The URL travels through the Bundle under "_id" into targetUrl.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.http.OkHttpClientManager;

public class LuckyMoneyPresenter extends BasePresenter {

    private String targetUrl;

    /**
     * The "_id" key carries a full URL here; empty input skips setArguments, so targetUrl stays
     * null.
     */
    public static LuckyMoneyPresenter newInstance(String targetUrl) {

        LuckyMoneyPresenter presenter = new LuckyMoneyPresenter();

        if (!TextUtils.isEmpty(targetUrl)) {

            Bundle args = new Bundle();
            args.putString("_id", targetUrl);
            presenter.setArguments(args);
        }

        return presenter;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {

            targetUrl = args.getString("_id");
        }
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        // Falls back to the fixed /my/red_envelop endpoint whenever targetUrl is null or empty.
        String url = TextUtils.isEmpty(targetUrl) ? "https://api.prizeapp.example/api/my/red_envelop" : targetUrl;
        call = OkHttpClientManager.get(url, new LuckyMoneyCallback(this));
    }
}
