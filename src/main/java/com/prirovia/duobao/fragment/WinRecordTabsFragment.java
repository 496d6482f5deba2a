/*
 * Builds a two-tab pager of win records: an "all" page and an "unconfirm" page, each a
 * WinRecordFragment created with false and true respectively. Pages are hosted through
 * RecordTabsFragment's adapter on the child fragment manager, and the tab strip is styled with no
 * underline, indicator or divider and with expanded tabs. The root view is cached, so titles and
 * fragments are filled only once and later calls only detach the view from its old parent.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class WinRecordTabsFragment extends BaseFragment {

    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Paired by index with fragments: index 0 is the all page and index 1 the unconfirm page.
     */
    private String[] titles = new String[2];
    private ArrayList<Fragment> fragments = new ArrayList<>(2);
    private View rootView;

    public static WinRecordTabsFragment newInstance() {
        return new WinRecordTabsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null) {
            Resources resources;

            titles[0] = getString(R.string.all);
            titles[1] = getString(R.string.unconfirm);

            fragments.add(WinRecordFragment.newInstance(false));
            fragments.add(WinRecordFragment.newInstance(true));

            rootView = inflater.inflate(R.layout.records_tabs, container, false);
            //view pager and adapter
            viewPager = ViewUtil.findViewById(rootView, R.id.viewpager);
            // The child fragment manager is used because the pages live inside this fragment
            // rather than in the activity.
            pagerAdapter = new RecordTabsFragment.RecordTabsViewPagerAdapter(getChildFragmentManager(), titles, fragments);
            viewPager.setAdapter(pagerAdapter);
            //tabs
            tabStrip = ViewUtil.findViewById(rootView, R.id.slidingTabStrip);
            resources = rootView.getResources();
            tabStrip.setSelectedTabTextColor(resources.getColor(R.color.text_color_0));
            tabStrip.setTextColor(resources.getColor(R.color.text_color_3));
            tabStrip.setTabBackground(R.color.transparent);
            tabStrip.setUnderlineHeight(0);
            tabStrip.setIndicatorHeight(0);
            tabStrip.setDividerPadding(0);
            tabStrip.setDividerColor(0);
            tabStrip.setShouldExpand(true);
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // A reused view may still be attached to the old container and must be removed before
            // it is returned.
            ViewParent parent = rootView.getParent();
            if(parent != null) {
                ViewGroup parentV = (ViewGroup) parent;
                parentV.removeView(rootView);
            }
        }
        return rootView;
    }
}
