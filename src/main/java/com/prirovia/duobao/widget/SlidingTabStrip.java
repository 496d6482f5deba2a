/*
 * Holds TextView tabs in a LinearLayout inside the scroll view and keeps the selected index in
 * selected. setTabsData rebuilds the tabs, each tap goes through onTabClicked to select and then
 * to the listener, and select recolours every tab and redraws. The background and expand setters
 * only affect tabs added afterwards, and the height, padding and divider setters only affect the
 * next draw.
 */
package com.prirovia.duobao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs, one selected (tab 0 at first). A tap selects the tab and reports its index.
 */
public class SlidingTabStrip extends HorizontalScrollView {

    public interface ITabOnClickListener {
        void onTabClickListener(int index);
    }

    final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ITabOnClickListener tabOnClickListener;
    private int selected;
    private int textColor = 0xFF757575;
    private int selectedTextColor = 0xFFE53935;
    private int tabBackground;
    private int underlineHeight = 2;
    private int indicatorHeight = 6;
    private int dividerPadding = 12;
    private int dividerColor = 0x1A000000;
    private boolean shouldExpand;

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport stretches the container to the strip's width when the tabs are narrower,
        // so expanded tabs can share that width.
        setFillViewport(true);
        // Ensures onDraw runs for this view group, so the strip's own lines get drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabsData(String[] titles) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            addTab(i, titles[i]);
        }
        // Keeps the old selection if that tab still exists, and otherwise moves it to the last
        // tab: with selected 4 and three titles, tab 2 is selected; with no titles the selection
        // is 0.
        select(Math.min(selected, Math.max(0, titles.length - 1)));
    }

    void addTab(final int index, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // These paddings are raw pixels, not dp.
        tab.setPadding(24, 16, 24, 16);
        if (tabBackground != 0) {
            tab.setBackgroundResource(tabBackground);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured separately for each tab, so each listener reports its own
                // position.
                onTabClicked(index);
            }
        });
        // Expanded tabs get width 0 and weight 1, so they share the width equally; the others wrap
        // their text and can make the strip scroll.
        tabsContainer.addView(tab, shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    void onTabClicked(int index) {
        select(index);
        if (tabOnClickListener != null) {
            tabOnClickListener.onTabClickListener(index);
        }
    }

    public void select(int index) {
        // An index out of range leaves every tab unselected, and onDraw then draws no indicator.
        selected = index;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? selectedTextColor : textColor);
        }
        invalidate();
    }

    public void setITabOnClickListener(ITabOnClickListener listener) {
        this.tabOnClickListener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
        select(selected);
    }

    public void setSelectedTabTextColor(int color) {
        selectedTextColor = color;
        select(selected);
    }

    public void setTabBackground(int resId) {
        // Does not change tabs that already exist; call it before setTabsData.
        tabBackground = resId;
    }

    public void setUnderlineHeight(int height) {
        underlineHeight = height;
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
    }

    public void setDividerPadding(int padding) {
        dividerPadding = padding;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setShouldExpand(boolean shouldExpand) {
        // Read in addTab, so it must be set before setTabsData to affect the tabs.
        this.shouldExpand = shouldExpand;
    }

    /**
     * Draws the underline along the bottom, the indicator under the selected tab and the dividers
     * between tabs.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(textColor);
        // The underline uses the unselected text colour and spans the whole container, which can
        // be wider than the visible strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            paint.setColor(selectedTextColor);
            canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
        }
        paint.setColor(dividerColor);
        // Stops one short of the child count, so no divider follows the last tab.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View child = tabsContainer.getChildAt(i);
            canvas.drawLine(child.getRight(), dividerPadding, child.getRight(), height - dividerPadding, paint);
        }
    }
}
