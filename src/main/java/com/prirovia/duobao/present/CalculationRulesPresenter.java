/*
 * Pages through the win-detail data of one lottery. The id passes from newInstance through a
 * Bundle into lotteryId, getBaseUrl formats it into the path, and loadData requests the current
 * page through buildPageUrl.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;

import com.prirovia.duobao.http.OkHttpClientManager;

public class CalculationRulesPresenter extends BasePagePresenter {

    private String lotteryId;

    public static CalculationRulesPresenter newInstance(String lotteryId) {

        CalculationRulesPresenter presenter = new CalculationRulesPresenter();
        Bundle bundle = new Bundle();
        bundle.putString("_id", lotteryId);
        presenter.setArguments(bundle);

        return presenter;
    }

    /**
     * Uses the "_id" key written by newInstance; a null Bundle leaves lotteryId as it was.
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

        // Cached by buildPageUrl on first use, so a later change of lotteryId needs baseUrl
        // emptied through setBaseUrl to take effect.
        return String.format("https://api.prizeapp.example/api/lottery/win_detail/%s", lotteryId);
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        call = OkHttpClientManager.get(buildPageUrl(), new CalculationRulesCallback(this));
    }
}
