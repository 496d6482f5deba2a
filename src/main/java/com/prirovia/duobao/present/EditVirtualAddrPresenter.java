/*
 * Sends postParams by POST to the virtual-address endpoint, cancelling any request left from an
 * earlier load first.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class EditVirtualAddrPresenter extends BasePresenter {

    public static EditVirtualAddrPresenter newInstance() {

        return new EditVirtualAddrPresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        String url = "https://api.prizeapp.example/api/my/virtual_addr";
        call = OkHttpClientManager.post(url, postParams, new EditVirtualAddrCallback(this));
    }
}
