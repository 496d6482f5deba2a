package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

import java.util.Map;

/**
 * Posts the caller's postParams to the add-address endpoint. Any earlier call from this presenter
 * is cancelled first.
 */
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
        // postParams are sent as set by setPost, with no null check here.
        Map<String, String> params = this.postParams;
        call = OkHttpClientManager.post(url, params, new AddRealAddrCallback(this));
    }
}
