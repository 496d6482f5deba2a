package com.prirovia.duobao.widget;

/**
 * Turns the marquee pager to its next page every 2.5 s.
 */
class MarqueeScrollTask implements Runnable {
    final MarqueeViewPager pager;

    MarqueeScrollTask(MarqueeViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.advance();
        pager.handler.postDelayed(this, 2500);
    }
}
