/*
 * Fetches UserInfo with a GET to the fixed /api/my address, cancelling any earlier request first,
 * and UserInfoCallback posts the result back.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class UserInfoPresenter extends BasePresenter {

    public static final UserInfoPresenter newInstance() {
        return new UserInfoPresenter();
    }

    @Override
    public void loadData() {
        if (call != null) call.cancel();
        String url = "https://api.shop-service.example/api/my";
        call = OkHttpClientManager.get(url, new UserInfoCallback(this));
    }

}
