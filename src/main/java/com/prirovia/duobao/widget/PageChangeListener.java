/*
 * Passes only page selection on to the header's indicator and ignores scroll offsets and state
 * changes, so the dot jumps when a page is selected rather than sliding with the swipe.
 */
package com.prirovia.duobao.widget;

import android.support.v4.view.ViewPager;

/**
 * Moves the header's dot indicator with the image pager.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PrizeDetailHeader header;

    PageChangeListener(PrizeDetailHeader header) {
        this.header = header;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        header.indicator.setPos(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
