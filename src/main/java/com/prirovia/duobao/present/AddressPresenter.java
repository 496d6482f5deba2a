/*
 * Fetches the address list from the addrs endpoint by GET. Each loadData cancels the request left
 * from the previous load before starting a new one, so only the newest request stays active.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class AddressPresenter extends BasePresenter {

    public static AddressPresenter newInstance() {

        return new AddressPresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        String url = "https://api.prizeapp.example/api/my/addrs";
        call = OkHttpClientManager.get(url, new AddressCallback(this));
    }
}
