/*
 * Page-change listener for the record tabs pager; it keeps a fragment reference but takes no
 * action on scroll, selection or scroll-state changes.
 */
package com.prirovia.duobao.fragment;

import android.support.v4.view.ViewPager;

class RecordTabsPageListener implements ViewPager.OnPageChangeListener {
    final RecordTabsFragment fragment;
    RecordTabsPageListener(RecordTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
