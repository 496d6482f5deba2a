/*
 * Launches PrizeDetailActivity with the lottery that the WinRecordDetailPrizeInfo view holds when
 * it is clicked.
 */
package com.prirovia.duobao.widget;

import android.view.View;

import com.prirovia.duobao.app.PrizeDetailActivity;

/**
 * Opens the prize of the shown win.
 */
class PrizeInfoClickListener implements View.OnClickListener {
    final WinRecordDetailPrizeInfo info;

    PrizeInfoClickListener(WinRecordDetailPrizeInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        PrizeDetailActivity.launch(v.getContext(), info.lottery);
    }
}
