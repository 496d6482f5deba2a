/*
 * Builds the signed-in user's two-tab screen of participation records. The factory stores the
 * starting tab index in the arguments, and PagerTabsFragment reads it back when it lays out the
 * pager. Both pages are ParticipateRecordFragment lists for the same session user; the second has
 * its ongoing flag set.
 */
package com.prirovia.duobao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.prirovia.duobao.R;
import com.prirovia.duobao.app.UserSession;

import java.util.ArrayList;

/**
 * The signed-in user's participations: all of them, and those still on sale.
 */
public class MyRecordTabsFragment extends PagerTabsFragment {

    public static MyRecordTabsFragment newInstance() {
        // Opens on the first page, the list of all participations.
        return newInstance(0);
    }

    /**
     * @param tab 0 for all participations, 1 for the ongoing ones
     */
    public static MyRecordTabsFragment newInstance(int tab) {
        MyRecordTabsFragment fragment = new MyRecordTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("_tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    String[] getTitles() {
        return new String[]{getString(R.string.all_orders), getString(R.string.ongoing)};
    }

    @Override
    ArrayList<Fragment> createPages() {
        ArrayList<Fragment> pages = new ArrayList<>(2);
        // The page order must match getTitles: index 0 is unfiltered and index 1 is ongoing, the
        // same meanings as the _tab values.
        pages.add(ParticipateRecordFragment.newInstance(UserSession.getInstance().getUser()));
        pages.add(ParticipateRecordFragment.newInstance(UserSession.getInstance().getUser(), true));
        return pages;
    }

    @Override
    ViewPager.OnPageChangeListener createPageChangeListener() {
        return new MyRecordTabsPageChangeListener(this);
    }
}
