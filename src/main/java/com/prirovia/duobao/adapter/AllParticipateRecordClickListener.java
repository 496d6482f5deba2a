/*
 * Forwards a tap on a row view to the BaseCell it was created with, so the cell's own onClick
 * decides what the tap does.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.widget.BaseCell;

class AllParticipateRecordClickListener implements View.OnClickListener {
    final AllParticipateRecordAdapter adapter;
    final BaseCell cell;

    AllParticipateRecordClickListener(AllParticipateRecordAdapter adapter, BaseCell cell) {
        this.adapter = adapter;
        this.cell = cell;
    }
    
    @Override
    public void onClick(View v) {
        cell.onClick();
    }
}
