/*
 * Confirms the delivery address for a won lottery. The lottery id is turned into the confirm URL
 * once, in setArguments. loadData POSTs postParams there only when both the URL and the parameters
 * are present; otherwise it reports failure on the main thread.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.http.OkHttpClientManager;

public class ConfirmWinAddressPresenter extends BasePresenter {

    private String confirmUrl;

    public static ConfirmWinAddressPresenter newInstance(String lotteryId) {

        ConfirmWinAddressPresenter presenter = new ConfirmWinAddressPresenter();

        // An empty id skips setArguments entirely, leaving confirmUrl null so loadData reports
        // failure.
        if (!TextUtils.isEmpty(lotteryId)) {

            Bundle bundle = new Bundle();
            bundle.putString("_id", lotteryId);
            presenter.setArguments(bundle);
        }

        return presenter;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {

            String lotteryId = args.getString("_id");

            // confirmUrl is only overwritten by a non-empty id, so a Bundle without one keeps any
            // URL built earlier.
            if (!TextUtils.isEmpty(lotteryId)) {

                confirmUrl = String.format("https://api.prizeapp.example/api/lottery/%s/confirm_win_address", lotteryId);
            }
        }
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        // Both inputs are required; a null result posted to the main thread reaches the callback
        // as failed.
        if (!TextUtils.isEmpty(confirmUrl) && postParams != null) {

            call = OkHttpClientManager.post(confirmUrl, postParams, new ConfirmWinAddressCallback(this));
        } else {

            mainHandler.post(new DataRunnable(this, null));
        }
    }
}
