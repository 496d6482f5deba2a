/*
 * ViewPager that moves itself on to the next page, wrapping to the first. Setting an adapter or
 * attaching to a window posts scrollTask on the handler after 2500 ms, and detaching removes it.
 */
package com.prirovia.duobao.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MarqueeViewPager extends ViewPager {

    /**
     * Keeps a repeated attach from posting the task again.
     */
    private boolean attached = false;

    Handler handler = new Handler();
    private Runnable scrollTask = new MarqueeScrollTask(this);


    public MarqueeViewPager(Context context) {
        super(context);
    }

    public MarqueeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: 4 pages with page 3 current goes to page 0, with a smooth scroll.
     */
    final void advance() {

        final PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            // An empty adapter or none leaves the page as it is.
            if (count > 0) {

                int nextItem = (getCurrentItem() + 1) % count;
                setCurrentItem(nextItem, true);
            }
        }
    }


    /**
     * Each new adapter restarts the 2500 ms delay; removing first keeps one pending post.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask,2500);
    }

    /**
     * Stops the scrolling while the pager is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(scrollTask);
        attached = false;
    }

    /**
     * Posts again only when coming from a detached state.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask,2500);
        }
        attached = true;
    }
}
