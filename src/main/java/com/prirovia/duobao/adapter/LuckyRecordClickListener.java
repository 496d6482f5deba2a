/*
 * Holds its adapter and cell; each click on the view is handed to the cell's onClick, which
 * decides what happens.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.widget.BaseCell;

class LuckyRecordClickListener implements View.OnClickListener {
    final LuckyRecordAdapter adapter;
    final BaseCell cell;

    LuckyRecordClickListener(LuckyRecordAdapter adapter, BaseCell cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        cell.onClick();
    }
}
