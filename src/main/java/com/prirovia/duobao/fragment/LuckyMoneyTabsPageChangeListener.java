/*
 * Page change listener for the lucky-money tabs pager. All three callbacks have empty bodies, so
 * scrolling and page selection cause no work here. The fragment is kept as a reference, and none
 * of the callbacks read it.
 */
package com.prirovia.duobao.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Event listener for the view pager.
 */
class LuckyMoneyTabsPageChangeListener implements OnPageChangeListener {

    final LuckyMoneyTabsFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    LuckyMoneyTabsPageChangeListener(final LuckyMoneyTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
