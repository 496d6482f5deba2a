/*
 * View click listener for a grid cell; it stores the adapter and cell and delegates each click to
 * cell.onClick().
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.widget.BaseCell;

class MainpageGridClickListener implements View.OnClickListener {
    final MainpageGridAdapter adapter;
    final BaseCell cell;

    MainpageGridClickListener(MainpageGridAdapter adapter, BaseCell cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        cell.onClick();
    }
}
