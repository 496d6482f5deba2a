/*
 * Stores the address adapter and a cell, and forwards each click on the view to that cell's
 * onClick method.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.widget.BaseCell;

class ManageAddressClickListener implements View.OnClickListener {

    final ManageAddressAdapter adapter;
    final BaseCell cell;

    ManageAddressClickListener(ManageAddressAdapter adapter, BaseCell cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        cell.onClick();
    }
}
