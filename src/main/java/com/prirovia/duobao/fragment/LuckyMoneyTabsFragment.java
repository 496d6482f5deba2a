/*
 * Builds a two-page pager of LuckyMoneyFragment lists, valid envelopes first and used ones second,
 * in the same order as the titles from getTitles. Both pages get the same return_data flag from
 * the arguments.
 */
package com.prirovia.duobao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.prirovia.duobao.R;

import java.util.ArrayList;

/**
 * The user's red envelopes: the valid ones and the used ones.
 */
public class LuckyMoneyTabsFragment extends PagerTabsFragment {

    /**
     * @param returnData whether a tapped envelope is handed back to the opener
     */
    public static LuckyMoneyTabsFragment newInstance(boolean returnData) {
        LuckyMoneyTabsFragment fragment = new LuckyMoneyTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("return_data", returnData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    String[] getTitles() {
        return new String[]{getString(R.string.lucky_money_valid), getString(R.string.lucky_money_used)};
    }

    @Override
    ArrayList<Fragment> createPages() {
        // This is read from the arguments set in newInstance, so the fragment must be made through
        // newInstance or getArguments is null.
        boolean returnData = getArguments().getBoolean("return_data");
        // The capacity of 2 matches the two pages and the two titles.
        ArrayList<Fragment> pages = new ArrayList<>(2);
        pages.add(LuckyMoneyFragment.newInstance(LuckyMoneyFragment.TYPE_VALIDITY, returnData));
        pages.add(LuckyMoneyFragment.newInstance(LuckyMoneyFragment.TYPE_USED, returnData));
        return pages;
    }

    @Override
    ViewPager.OnPageChangeListener createPageChangeListener() {
        // Page changes go to a listener that holds this fragment.
        return new LuckyMoneyTabsPageChangeListener(this);
    }
}
