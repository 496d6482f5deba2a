/*
 * Pages through the revealed lotteries of one prize. The prize id passes from newInstance through
 * a Bundle into prizeId, getBaseUrl formats it into the path, and loadData GETs the current page.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;

import com.prirovia.duobao.http.OkHttpClientManager;

public class PreviousAnnouncementPresenter extends BasePagePresenter {

    private String prizeId;

    public static PreviousAnnouncementPresenter newInstance(String prizeId) {

        PreviousAnnouncementPresenter presenter = new PreviousAnnouncementPresenter();
        Bundle bundle = new Bundle();
        bundle.putString("_id", prizeId);
        presenter.setArguments(bundle);

        return presenter;
    }

    /**
     * Reads the "_id" key written by newInstance; a null Bundle keeps the current prizeId.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {

            prizeId = args.getString("_id");
        }
    }

    @Override
    public String getBaseUrl() {

        // Cached by buildPageUrl after first use, so a later prizeId change is ignored until
        // baseUrl is emptied through setBaseUrl.
        return String.format("https://api.prizeapp.example/api/prize/%s/lotteries/revealed", prizeId);
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        call = OkHttpClientManager.get(buildPageUrl(), new PreviousAnnouncementCallback(this));
    }
}
