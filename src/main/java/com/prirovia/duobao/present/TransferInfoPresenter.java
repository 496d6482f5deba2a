/*
 * Loads the recharge transfer details: loadData sends a GET to the transfer endpoint, parses the
 * body into TransferInfo with DuobaoApp.sGson and posts it, or null on a failed status, through
 * mainHandler.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.TransferInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class TransferInfoPresenter extends BasePresenter {

    public static TransferInfoPresenter newInstance() {
        return new TransferInfoPresenter();
    }

    @Override
    public void loadData() {
        // An earlier transfer request is cancelled before the new Call is stored in call.
        if (call != null) {
            call.cancel();
        }

        call = OkHttpClientManager.get("https://api.prizeapp.example/api/recharge/transfer", new SimpleCallback(this) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Codes outside 200 to 299, such as 401, post null.
                if (!response.isSuccessful()) {
                    mainHandler.post(new DataRunnable(TransferInfoPresenter.this, null));
                    return;
                }

                TransferInfo transfer = DuobaoApp.sGson.fromJson(response.body().charStream(), TransferInfo.class);
                mainHandler.post(new DataRunnable(TransferInfoPresenter.this, transfer));
            }
        });
    }
}
