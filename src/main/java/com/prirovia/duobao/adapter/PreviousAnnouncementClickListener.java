/*
 * Keeps the adapter and cell for one previous announcement row, and on every view click calls the
 * cell's onClick.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.widget.BaseCell;

class PreviousAnnouncementClickListener implements View.OnClickListener {
    final PreviousAnnouncementAdapter adapter;
    final BaseCell cell;

    PreviousAnnouncementClickListener(PreviousAnnouncementAdapter adapter, BaseCell cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        cell.onClick();
    }
}
