/*
 * Launches PreviousAnnouncementActivity with the prize id of the header's lottery, read at click
 * time.
 */
package com.prirovia.duobao.widget;

import android.view.View;

import com.prirovia.duobao.app.PreviousAnnouncementActivity;

/**
 * Opens the revealed rounds of the header's prize.
 */
class DetailClickListener implements View.OnClickListener {
    final PrizeDetailHeader header;

    DetailClickListener(PrizeDetailHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // The lottery is null until the header has data, and a click before then is ignored.
        if (header.lottery != null) {
            PreviousAnnouncementActivity.launch(v.getContext(), header.lottery.prize_id);
        }
    }
}
