/*
 * Pages through the gems records. getBaseUrl gives a fixed endpoint, and loadData GETs the page
 * built by buildPageUrl from it.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class DiamondPresenter extends BasePagePresenter {

    public static DiamondPresenter newInstance() {

        return new DiamondPresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        call = OkHttpClientManager.get(buildPageUrl(), new DiamondCallback(this));
    }

    @Override
    public String getBaseUrl() {

        return "https://api.prizeapp.example/api/my/gems_records";
    }
}
