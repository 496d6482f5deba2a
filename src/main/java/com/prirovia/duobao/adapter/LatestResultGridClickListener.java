/*
 * Click listener that keeps the adapter and cell it was built for, and passes every view click on
 * to the cell's own onClick.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.widget.BaseCell;

class LatestResultGridClickListener implements View.OnClickListener {
    final LatestResultGridAdapter adapter;
    final BaseCell cell;

    LatestResultGridClickListener(LatestResultGridAdapter adapter, BaseCell cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        cell.onClick();
    }
}
