/*
 * setViewPager builds one tab per adapter page from getPageTitle and selects the pager's current
 * page. It also adds a listener that selects the matching tab on each page change and forwards
 * every pager event to an optional delegate. Tab taps go the other way, through onTabClicked to
 * setCurrentItem.
 */
package com.prirovia.duobao.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A SlidingTabStrip bound to a ViewPager: the tabs are the pages' titles, a tap turns the pager,
 * and turning the pager selects the tab.
 */
public class PagerSlidingTabStrip extends SlidingTabStrip {

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The adapter must be set on the pager before this call, and the tab count is taken from
        // it now, so later adapter changes need another call.
        PagerAdapter adapter = pager.getAdapter();
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            // String.valueOf turns a null page title into the text "null".
            titles[i] = String.valueOf(adapter.getPageTitle(i));
        }
        setTabsData(titles);
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * The delegate is read when each event arrives, so it may be set before or after setViewPager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    @Override
    void onTabClicked(int index) {
        super.onTabClicked(index);
        if (pager != null) {
            pager.setCurrentItem(index);
        }
    }
}
