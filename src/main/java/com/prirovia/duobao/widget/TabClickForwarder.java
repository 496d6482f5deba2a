/*
 * Records each clicked tab position in header.position, then passes the click on to the wrapped
 * listener; a null listener just skips forwarding.
 */
package com.prirovia.duobao.widget;

/**
 * < TAB栏点击事件转发器 >
 */
class TabClickForwarder implements SlidingTabStrip.ITabOnClickListener {
    final MainPageHeader header;
    SlidingTabStrip.ITabOnClickListener listener;
    TabClickForwarder(MainPageHeader header, SlidingTabStrip.ITabOnClickListener listener) {
        this.header = header;
        this.listener = listener;
    }
    @Override
    public void onTabClickListener(int position) {
        // Set before forwarding, so the listener already sees the new position.
        header.position = position;
        if(listener != null) {
            listener.onTabClickListener(position);
        }
    }
}
