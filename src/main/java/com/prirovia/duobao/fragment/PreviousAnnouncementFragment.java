/*
 * Lists the past revealed rounds of one prize. The prize id is kept in the arguments under _id and
 * handed to PreviousAnnouncementPresenter. Rows are shown by a PreviousAnnouncementAdapter over
 * the shared lotteries list.
 */
package com.prirovia.duobao.fragment;

import android.os.Bundle;

import com.prirovia.duobao.adapter.BaseLottoryAdapter;
import com.prirovia.duobao.adapter.PreviousAnnouncementAdapter;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.PreviousAnnouncementPresenter;

/**
 * The revealed rounds of one prize, page by page.
 */
public class PreviousAnnouncementFragment extends LotteryListFragment {

    /**
     * @param id the prize id
     */
    public static PreviousAnnouncementFragment newInstance(String id) {
        PreviousAnnouncementFragment fragment = new PreviousAnnouncementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    BasePresenter createPresenter() {
        // Needs the arguments that newInstance sets.
        return PreviousAnnouncementPresenter.newInstance(getArguments().getString("_id"));
    }

    @Override
    Runnable createRefreshTask() {
        return new PreviousAnnouncementRefreshTask(this);
    }

    @Override
    BaseLottoryAdapter createAdapter() {
        return new PreviousAnnouncementAdapter(lotteries.lotteries);
    }
}
