/*
 * Marks one address as the default. The id passes from newInstance through a Bundle into addrId,
 * and loadData POSTs postParams to a set_default path that ends in that id.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.http.OkHttpClientManager;

public class SetDefaultRealAddrPresenter extends BasePresenter {

    private String addrId;

    public static SetDefaultRealAddrPresenter newInstance(String addrId) {

        SetDefaultRealAddrPresenter presenter = new SetDefaultRealAddrPresenter();
        Bundle args = new Bundle();
        args.putString("_id", addrId);
        presenter.setArguments(args);

        return presenter;
    }

    /**
     * Reads the "_id" key that newInstance writes; a null Bundle keeps the current addrId.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {

            addrId = args.getString("_id");
        }
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        // An empty id skips the request and posts a null result, which reaches the callback as
        // failed. Example: id "7" posts to ".../set_default/7".
        if (TextUtils.isEmpty(addrId)) {

            mainHandler.post(new DataRunnable(this, null));
        } else {

            call = OkHttpClientManager.post(
                    String.format("https://api.prizeapp.example/api/my/real_addr/set_default/%s", addrId),
                    postParams, new SetDefaultRealAddrCallback(this));
        }
    }
}
