/*
 * Updates one real address by POSTing postParams to a URL that ends in the address id. newInstance
 * stores the id in a Bundle under "_id", and setArguments reads it back into realAddrId, which
 * loadData needs.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.http.OkHttpClientManager;

public class UpdateRealAddrPresenter extends BasePresenter {
    private String realAddrId;

    public static UpdateRealAddrPresenter newInstance(String realAddrId) {
        UpdateRealAddrPresenter presenter = new UpdateRealAddrPresenter();
        Bundle args = new Bundle();
        args.putString("_id", realAddrId);
        presenter.setArguments(args);
        return presenter;
    }
    
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.realAddrId = args.getString("_id");
        }
    }
    
    @Override
    public void loadData() {
        if (call != null) call.cancel();
        // A null or empty id posts null without a request. Otherwise an id of "42" gives
        // ".../api/my/real_addr/update/42", and postParams is passed to the POST as is.
        if (TextUtils.isEmpty(realAddrId)) {
            mainHandler.post(new DataRunnable(this, null));
        } else {
            String url = String.format("https://api.shop-service.example/api/my/real_addr/update/%s", realAddrId);
            call = OkHttpClientManager.post(url, postParams, new UpdateRealAddrCallback(this));
        }
    }

}
