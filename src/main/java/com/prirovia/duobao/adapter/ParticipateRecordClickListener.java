/*
 * Click listener that stores the participation record adapter and its cell, then forwards each
 * click to the cell's onClick.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.widget.BaseCell;

class ParticipateRecordClickListener implements View.OnClickListener {

    final ParticipateRecordAdapter adapter;
    final BaseCell cell;

    ParticipateRecordClickListener(ParticipateRecordAdapter adapter, BaseCell cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        cell.onClick();
    }
}
