/*
 * Lists a user's lucky records through ParticipateRecordPresenter, pointed at an address built
 * from the user's id. The user is turned into JSON in newInstance and read back when the presenter
 * is created; paging and adapter creation come from LotteryListFragment.
 */
package com.prirovia.duobao.fragment;

import android.os.Bundle;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.adapter.BaseLottoryAdapter;
import com.prirovia.duobao.adapter.LuckyRecordAdapter;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.ParticipateRecordPresenter;

/**
 * The lotteries a user has won, page by page. The user comes as Gson JSON under "_id".
 */
public class LuckyRecordFragment extends LotteryListFragment {

    public static LuckyRecordFragment newInstance(User user) {
        LuckyRecordFragment fragment = new LuckyRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_id", DuobaoApp.sGson.toJson(user));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The list's address for this user.
     */
    String getRecordsUrl(User user) {
        return "https://api.prizeapp.example/api/user/" + user.id + "/lucky_records";
    }

    @Override
    BasePresenter createPresenter() {
        // A fresh User is parsed from the arguments each time a presenter is made, and only its id
        // is used.
        User user = DuobaoApp.sGson.fromJson(getArguments().getString("_id"), User.class);
        return ParticipateRecordPresenter.newInstance(getRecordsUrl(user));
    }

    @Override
    Runnable createRefreshTask() {
        return new LuckyRecordRefreshTask(this);
    }

    @Override
    protected BaseLottoryAdapter createAdapter() {
        // lotteries holds the first page, which LotteryListFragment stores just before calling
        // createAdapter, so it is set here.
        return new LuckyRecordAdapter(lotteries.lotteries);
    }
}
