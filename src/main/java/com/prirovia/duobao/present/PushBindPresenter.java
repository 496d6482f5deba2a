/*
 * Registers the device for push by POSTing to the bind endpoint. Any values travel in the query
 * string built from queryUrl, and the body map is empty.
 */
package com.prirovia.duobao.present;

import android.text.TextUtils;

import com.prirovia.duobao.http.OkHttpClientManager;

import java.util.HashMap;

public class PushBindPresenter extends BasePresenter {

    public static PushBindPresenter newInstance() {

        return new PushBindPresenter();
    }

    /**
     * Example: queryUrl "a=1" gives ".../push/bind?a=1"; without a queryUrl the bare path is used.
     */
    private String buildBindUrl() {

        StringBuffer buffer = new StringBuffer("https://api.prizeapp.example/api/push/bind");

        if (!TextUtils.isEmpty(queryUrl)) {

            buffer.append("?").append(queryUrl);
        }

        return buffer.toString();
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        // postParams is ignored here; an empty map with initial capacity 0 is sent as the body.
        call = OkHttpClientManager.post(buildBindUrl(), new HashMap<String, String>(0), new PushBindCallback(this));
    }
}
