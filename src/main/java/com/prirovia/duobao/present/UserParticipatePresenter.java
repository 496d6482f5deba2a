/*
 * Loads participation pages from an address the caller supplies rather than a fixed one.
 * newInstance stores that address under "_id", setArguments passes it to setBaseUrl, and loadData
 * requests the result of the inherited buildPageUrl through UserParticipateCallback.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.http.OkHttpClientManager;

public class UserParticipatePresenter extends BasePagePresenter {

    public static UserParticipatePresenter newInstance(String participateUrl) {
        UserParticipatePresenter presenter = new UserParticipatePresenter();
        // An empty or null address throws NullPointerException here, after the presenter object is
        // created but before any arguments are set.
        if (TextUtils.isEmpty(participateUrl)) throw new NullPointerException("Url cannot be empty");
        Bundle args = new Bundle();
        args.putString("_id", participateUrl);
        presenter.setArguments(args);
        return presenter;
    }
    
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            setBaseUrl(args.getString("_id"));
        }
    }
    
    @Override
    public String getBaseUrl() {
        return baseUrl;
    }
    
    @Override
    public void loadData() {
        if (call != null) call.cancel();
        String url = buildPageUrl();
        call = OkHttpClientManager.get(url, new UserParticipateCallback(this));
    }
}
