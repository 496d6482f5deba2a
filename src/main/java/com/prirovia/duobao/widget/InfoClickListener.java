/*
 * Launches ChartActivity with the header's whole lottery, read at click time; clicks before the
 * header has a lottery are ignored.
 */
package com.prirovia.duobao.widget;

import android.view.View;

import com.prirovia.duobao.app.ChartActivity;

/**
 * Opens the trend chart of the header's prize.
 */
class InfoClickListener implements View.OnClickListener {
    final PrizeDetailHeader header;

    InfoClickListener(PrizeDetailHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header.lottery != null) {
            ChartActivity.launch(v.getContext(), header.lottery);
        }
    }
}
