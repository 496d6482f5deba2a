/*
 * Sends postParams by POST to the virtual-address delete endpoint, cancelling any request left
 * from an earlier load first.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.http.OkHttpClientManager;

public class DeleteVirtualAddrPresenter extends BasePresenter {

    public static DeleteVirtualAddrPresenter newInstance() {

        return new DeleteVirtualAddrPresenter();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        String url = "https://api.prizeapp.example/api/my/virtual_addr/delete";
        call = OkHttpClientManager.post(url, postParams, new DeleteVirtualAddrCallback(this));
    }
}
