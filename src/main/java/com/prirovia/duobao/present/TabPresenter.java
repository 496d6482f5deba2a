/*
 * Loads pages of lotteries for one tab, chosen by TabInfo.type, and hands each reply to
 * TabCallback. The TabInfo travels in a Bundle under KEY_TAB_INFO, and setArguments reads it back,
 * falling back to newTestTabInfo when it is missing. onResume clears the extra query so the next
 * load starts from the plain tab URL.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.TabInfo;

public class TabPresenter extends BasePagePresenter {
    public static final String KEY_TAB_INFO = "_tab_info"; 
    protected TabInfo tabInfo;
    
    public static TabPresenter newInstance(TabInfo tabInfo) {
        return newInstance(tabInfo, null);
    }
    
    public static TabPresenter newInstance(TabInfo tabInfo, Callback callBack) {
        TabPresenter presenter = new TabPresenter();
        if (tabInfo != null) {
            Bundle args = new Bundle();
            args.putSerializable(KEY_TAB_INFO, tabInfo);
            presenter.setArguments(args);
        }
        presenter.setCallBack(callBack);
        return presenter;
    }
    
    // Fallback tab used when no TabInfo was passed in the arguments
    public static final TabInfo newTestTabInfo() {
        TabInfo testTabInfo = new TabInfo();
        testTabInfo.key = "latest_reveal";
        testTabInfo.type = "latest_reveal";
        testTabInfo.name = "最新";
        return testTabInfo;
    }
    
    
    @Override
    public String getBaseUrl() {
        return "https://api.shop-service.example/api/lotteries";
    }
    
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            tabInfo = (TabInfo) args.getSerializable(KEY_TAB_INFO);
        }
        // Ensures tabInfo is non-null once setArguments has run, because buildPageUrl reads
        // tabInfo.type.
        if (tabInfo == null) tabInfo = newTestTabInfo();
    }
    
    @Override
    protected String buildPageUrl() {
        // The address is repeated here rather than read from getBaseUrl, so the two must be
        // changed together.
        StringBuffer urlBuf = new StringBuffer("https://api.shop-service.example/api/lotteries");
        // Example: page 2, type "latest_reveal" and queryUrl "a=b" give
        // ".../lotteries?page=2&page_size=100&type=latest_reveal&a=b".
        urlBuf.append("?page=").append(page)
            .append("&page_size=").append(100)
            .append("&type=").append(tabInfo.type);
        if (!TextUtils.isEmpty(queryUrl)) {
            urlBuf.append("&").append(queryUrl);
        }
        return urlBuf.toString();
    }
    
    /**
     * Restarts from the first page, so a "before" cursor left in the query by a load-more is
     * dropped.
     */
    @Override
    public void onResume() {
        // Cleared before super.onResume so anything that call starts builds a URL without the old
        // query.
        queryUrl = null;
        super.onResume();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void loadData() {
        // The previous Call, if any, is cancelled before the new one replaces it.
        if (call != null) call.cancel();
        String url = buildPageUrl();
        call = OkHttpClientManager.get(url, new TabCallback(this));
    }
}
