/*
 * Page change listener for the record tabs pager. All three callbacks have empty bodies, so
 * scrolling and page selection cause no work here. The fragment is kept as a reference, and none
 * of the callbacks read it.
 */
package com.prirovia.duobao.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Event listener for the view pager.
 */
class MyRecordTabsPageChangeListener implements OnPageChangeListener {

    final MyRecordTabsFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    MyRecordTabsPageChangeListener(final MyRecordTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
    }
}
