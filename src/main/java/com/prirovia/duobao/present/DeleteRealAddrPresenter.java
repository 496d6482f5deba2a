/*
 * Deletes one stored address. The address id travels from newInstance through a Bundle into
 * addrId, and loadData POSTs postParams to a delete path that ends in that id.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.http.OkHttpClientManager;

public class DeleteRealAddrPresenter extends BasePresenter {

    private String addrId;

    public static DeleteRealAddrPresenter newInstance(String addrId) {

        DeleteRealAddrPresenter presenter = new DeleteRealAddrPresenter();
        Bundle args = new Bundle();
        args.putString("_id", addrId);
        presenter.setArguments(args);

        return presenter;
    }

    /**
     * Reads the same "_id" key that newInstance writes; a null Bundle keeps the current addrId.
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

        // Without an id no request is sent: a null result is posted to the main thread and the
        // callback receives failed. Example: id "7" posts to ".../real_addr/delete/7".
        if (TextUtils.isEmpty(addrId)) {

            mainHandler.post(new DataRunnable(this, null));
        } else {

            call = OkHttpClientManager.post(
                    String.format("https://api.prizeapp.example/api/my/real_addr/delete/%s", addrId),
                    postParams,
                    new DeleteRealAddrCallback(this));
        }
    }
}
