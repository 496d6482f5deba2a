/*
 * Keeps a MainPageHeader's indicator in step with a ViewPager. Only page selection is handled,
 * passing the new position to header.indicatorView.setPos, and the scroll callbacks are left
 * empty.
 */
package com.prirovia.duobao.widget;

import android.support.v4.view.ViewPager;

class HeaderPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainPageHeader header;
    HeaderPageChangeListener(MainPageHeader header) {
        this.header = header;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        header.indicatorView.setPos(position);
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
