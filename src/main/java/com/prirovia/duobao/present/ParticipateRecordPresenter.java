/*
 * Pages through records at a caller-supplied URL. newInstance passes the URL in a Bundle,
 * setArguments stores it as baseUrl, and loadData GETs the current page built from it.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.http.OkHttpClientManager;

public class ParticipateRecordPresenter extends BasePagePresenter {

    /**
     * Throws NullPointerException for an empty URL before any Bundle is created.
     */
    public static ParticipateRecordPresenter newInstance(String baseUrl) {

        ParticipateRecordPresenter presenter = new ParticipateRecordPresenter();

        if (TextUtils.isEmpty(baseUrl)) {

            throw new NullPointerException("Url cannot be empty");
        }

        Bundle bundle = new Bundle();
        bundle.putString("_id", baseUrl);
        presenter.setArguments(bundle);

        return presenter;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {

            // Written straight into baseUrl, replacing any earlier value, so the next buildPageUrl
            // uses it.
            String url = args.getString("_id");
            setBaseUrl(url);
        }
    }

    /**
     * Returns the stored baseUrl, so the lazy fill in buildPageUrl adds nothing; the URL comes
     * only from arguments or setBaseUrl.
     */
    @Override
    public String getBaseUrl() {

        return baseUrl;
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        call = OkHttpClientManager.get(buildPageUrl(), new ParticipateRecordCallback(this));
    }
}
