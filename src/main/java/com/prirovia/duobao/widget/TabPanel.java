/*
 * Lays out one TextView per TabBarItem across the width, each with the item's icon above its
 * title, and reports taps by the item's tag. addItem fills items and itemViews together, so index
 * i in each list refers to the same tab, and select relies on this.
 */
package com.prirovia.duobao.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar of tabs: one icon and title per item, the selected one shown selected.
 */
public class TabPanel extends LinearLayout {

    public static class TabBarItem {
        final String tag;
        final int hint;
        final int iconRes;
        final String title;

        /**
         * @param hint the tab's badge count; -1 for none
         */
        public TabBarItem(String tag, int hint, int iconRes, String title) {
            this.tag = tag;
            this.hint = hint;
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    interface OnItemClickListener {
        void onItemClick(String tag);
    }

    private final List<TextView> itemViews = new ArrayList<>();
    private final List<TabBarItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public TabPanel(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    void addItem(final TabBarItem item) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(item.title);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after the items are added.
                if (listener != null) {
                    listener.onItemClick(item.tag);
                }
            }
        });
        // Width 0 with weight 1 gives every item an equal share of the bar.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        items.add(item);
        itemViews.add(view);
    }

    void select(String tag) {
        for (int i = 0; i < items.size(); i++) {
            // Every item's tag is compared, so items with the same tag are all selected together.
            itemViews.get(i).setSelected(items.get(i).tag.equals(tag));
        }
    }
}
