/*
 * Lays out a ViewPager of child pages with a tab strip above it. Subclasses supply the titles, the
 * pages and the page-change listener. The titles and pages go into one adapter, so their orders
 * must match. The starting page comes from the _tab argument.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Pages of child fragments under a strip of their titles; "_tab" picks the page shown first.
 */
abstract class PagerTabsFragment extends BaseFragment {

    ViewPager viewPager;

    abstract String[] getTitles();

    abstract ArrayList<Fragment> createPages();

    abstract ViewPager.OnPageChangeListener createPageChangeListener();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_record_tabs, container, false);
        viewPager = ViewUtil.findViewById(rootView, R.id.viewPager);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new RecordTabsFragment.RecordTabsViewPagerAdapter(getChildFragmentManager(),
                getTitles(), createPages()));
        if (getArguments() != null) {
            // A missing _tab key reads as 0, the first page. This is set before the strip is
            // attached to the pager.
            viewPager.setCurrentItem(getArguments().getInt("_tab"));
        }
        PagerSlidingTabStrip tabStrip = ViewUtil.findViewById(rootView, R.id.tabs);
        Resources resources = rootView.getResources();
        tabStrip.setSelectedTabTextColor(resources.getColor(R.color.tab_text_selected));
        tabStrip.setTextColor(resources.getColor(R.color.tab_text_normal));
        tabStrip.setTabBackground(R.color.tab_background);
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        // Page changes are listened to through the strip, not set on viewPager directly.
        tabStrip.setOnPageChangeListener(createPageChangeListener());
        return rootView;
    }
}
