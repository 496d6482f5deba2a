/*
 * Fetches paged recharge records. loadData requests the URL from the inherited buildPageUrl, and
 * TopupRecordCallback posts the parsed TopupRecords back.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class TopupRecordPresenter extends BasePagePresenter {
    public static TopupRecordPresenter newInstance() {
        return new TopupRecordPresenter();
    }
    
    @Override
    public String getBaseUrl() {
        return "https://api.shop-service.example/api/my/recharge/records";
    }
    
    @Override
    public void loadData() {
        // Any earlier request is cancelled before the new one replaces it in call.
        if (call != null) call.cancel();
        String url = buildPageUrl();
        call = OkHttpClientManager.get(url, new TopupRecordCallback(this));
    }
}
