/*
 * Pages through the records of one lottery. newInstance stores the lottery id in a Bundle,
 * setArguments copies it into lotteryId, and getBaseUrl formats it into the records path. loadData
 * then requests the current page through buildPageUrl.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;

import com.prirovia.duobao.http.OkHttpClientManager;

public class AllParticipateRecordPresenter extends BasePagePresenter {

    private String lotteryId;

    public static AllParticipateRecordPresenter newInstance(String lotteryId) {

        AllParticipateRecordPresenter presenter = new AllParticipateRecordPresenter();

        Bundle bundle = new Bundle();
        bundle.putString("_id", lotteryId);
        presenter.setArguments(bundle);

        return presenter;
    }

    /**
     * Reads the id back under the same "_id" key that newInstance writes; a null Bundle keeps the
     * id already held.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {

            lotteryId = args.getString("_id");
        }
    }

    @Override
    public String getBaseUrl() {

        // buildPageUrl caches the first result in baseUrl, so a later id change is not seen until
        // baseUrl is emptied through setBaseUrl.
        return String.format("https://api.prizeapp.example/api/lottery/%s/records", lotteryId);
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        call = OkHttpClientManager.get(buildPageUrl(), new AllParticipateRecordCallback(this));
    }
}
