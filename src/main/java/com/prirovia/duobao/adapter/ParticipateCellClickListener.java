/*
 * Passes a click on an inner view to the cell's root view through performClick, so it behaves like
 * a click on the whole row.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

class ParticipateCellClickListener implements View.OnClickListener {

    final ParticipateRecordAdapter.NormalCell cell;

    ParticipateCellClickListener(ParticipateRecordAdapter.NormalCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        cell.getCellView().performClick();
    }
}
