/*
 * Lists one user's participation records through a ParticipateRecordPresenter. The user travels in
 * the arguments as Gson JSON and is parsed back in createPresenter, which also builds the request
 * path from the user's id. The adapter then gets both the lottery list and that user.
 */
package com.prirovia.duobao.fragment;

import android.os.Bundle;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.adapter.BaseLottoryAdapter;
import com.prirovia.duobao.adapter.ParticipateRecordAdapter;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.ParticipateRecordPresenter;

/**
 * The lotteries a user has bought into, page by page; "_ongoing" keeps only those still on sale.
 */
public class ParticipateRecordFragment extends LotteryListFragment {

    private User user;

    public static ParticipateRecordFragment newInstance(User user) {
        return newInstance(user, false);
    }

    public static ParticipateRecordFragment newInstance(User user, boolean ongoing) {
        ParticipateRecordFragment fragment = new ParticipateRecordFragment();
        Bundle bundle = new Bundle();
        // The whole user is stored as JSON text under _id, not only its id.
        bundle.putString("_id", DuobaoApp.sGson.toJson(user));
        bundle.putBoolean("_ongoing", ongoing);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    BasePresenter createPresenter() {
        user = DuobaoApp.sGson.fromJson(getArguments().getString("_id"), User.class);
        String url = "https://api.prizeapp.example/api/user/" + user.id + "/participate_records";
        // With the ongoing flag set, the query status=0 is added to the same path; otherwise the
        // path is requested as is.
        return ParticipateRecordPresenter.newInstance(getArguments().getBoolean("_ongoing") ? url + "?status=0" : url);
    }

    @Override
    Runnable createRefreshTask() {
        return new ParticipateRecordRefreshTask(this);
    }

    @Override
    BaseLottoryAdapter createAdapter() {
        // user is assigned only in createPresenter, so this relies on that method having run
        // first.
        return new ParticipateRecordAdapter(lotteries.lotteries, user);
    }
}
