/*
 * Fetches the win status of one lottery given its id. newInstance attaches the id only when it is
 * non-empty, setArguments builds winStatusUrl from it, and loadData posts null instead of sending
 * a request when no URL was built.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.http.OkHttpClientManager;

public class WinStatusPresenter extends BasePresenter {
    private String winStatusUrl;

    public static WinStatusPresenter newInstance(String lid) {
        WinStatusPresenter presenter = new WinStatusPresenter();
        if (!TextUtils.isEmpty(lid)) {
            Bundle args = new Bundle();
            args.putString("_id", lid);
            presenter.setArguments(args);
        }
        return presenter;
    }
    
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            String lid = args.getString("_id");
            if (!TextUtils.isEmpty(lid)) {
                // Example: id "abc" gives ".../api/lottery/abc/win_status", while an empty id
                // leaves winStatusUrl unchanged.
                winStatusUrl = String.format("https://api.shop-service.example/api/lottery/%s/win_status", lid);
            }
        }
    }
    
    @Override
    public void loadData() {
        if (call != null) call.cancel();
        if (TextUtils.isEmpty(winStatusUrl)) {
            mainHandler.post(new DataRunnable(this, null));
        } else {
            // WinStatusCallback parses the reply into WinStatuses.
            call = OkHttpClientManager.get(winStatusUrl, new WinStatusCallback(this));
        }
    }
}
