/*
 * Redirects a click on a child view to performClick on the cell's root view, so the row's own
 * click handling runs.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

class WinRecordCellClickListener implements View.OnClickListener {

    final WinRecordAdapter.NormalCell cell;

    WinRecordCellClickListener(WinRecordAdapter.NormalCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        cell.getCellView().performClick();
    }
}
