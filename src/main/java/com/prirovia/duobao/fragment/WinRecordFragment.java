/*
 * Win-record list built on LuckyRecordFragment, which receives the current session user as Gson
 * JSON in its "_id" argument. The boolean overload adds an "_unconfirmed" flag to those arguments.
 * getRecordsUrl appends "?unconfirmed=1" to the parent URL when that flag is set, and
 * createAdapter shows the records through a WinRecordAdapter.
 */
package com.prirovia.duobao.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.adapter.BaseLottoryAdapter;
import com.prirovia.duobao.adapter.WinRecordAdapter;
import com.prirovia.duobao.app.UserSession;
import com.prirovia.duobao.model.User;

public class WinRecordFragment extends LuckyRecordFragment {

    public static WinRecordFragment newInstance() {
        WinRecordFragment fragment = new WinRecordFragment();

        // Arguments are attached only for a session user with a non-empty id.
        User user = UserSession.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.id)) {
            Bundle bundle = new Bundle();
            bundle.putString("_id", DuobaoApp.sGson.toJson(user));
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * @param unconfirmedOnly only the wins whose address is not confirmed yet
     */
    public static WinRecordFragment newInstance(boolean unconfirmedOnly) {
        WinRecordFragment fragment = newInstance();
        // Without a logged-in user there is no arguments bundle, so the flag is not stored.
        if (fragment.getArguments() != null) {
            fragment.getArguments().putBoolean("_unconfirmed", unconfirmedOnly);
        }
        return fragment;
    }

    @Override
    String getRecordsUrl(User user) {
        String url = super.getRecordsUrl(user);
        // A missing flag reads as false, which leaves the parent URL unchanged.
        return getArguments().getBoolean("_unconfirmed") ? url + "?unconfirmed=1" : url;
    }

    @Override
    protected BaseLottoryAdapter createAdapter() {
        return new WinRecordAdapter(lotteries.lotteries);
    }

}
