/*
 * Sends the address fields held in postParams (set through setPost) by POST to the add-address
 * endpoint, replying through a callback bound to this presenter; any request from an earlier load
 * is cancelled first.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class AddRealAddrPresenter extends BasePresenter {

    public static AddRealAddrPresenter newInstance() {

        return new AddRealAddrPresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        String url = "https://api.prizeapp.example/api/my/real_addr/add";
        call = OkHttpClientManager.post(url, postParams, new AddRealAddrCallback(this));
    }
}
