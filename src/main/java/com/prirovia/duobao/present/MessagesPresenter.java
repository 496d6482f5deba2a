/*
 * Pages through the message list. The fixed endpoint from getBaseUrl is expanded by buildPageUrl
 * into the current page URL, which loadData GETs.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class MessagesPresenter extends BasePagePresenter {

    public static MessagesPresenter newInstance() {

        return new MessagesPresenter();
    }

    @Override
    public String getBaseUrl() {

        return "https://api.prizeapp.example/api/my/msgs";
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        call = OkHttpClientManager.get(buildPageUrl(), new MessagesCallback(this));
    }
}
