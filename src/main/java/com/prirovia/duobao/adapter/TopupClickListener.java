/*
 * Top-up row listener; it holds the adapter and cell and simply delegates each view click to
 * cell.onClick().
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.widget.BaseCell;

class TopupClickListener implements View.OnClickListener {
    final TopupAdapter adapter;
    final BaseCell cell;

    TopupClickListener(TopupAdapter adapter, BaseCell cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        cell.onClick();
    }
}
