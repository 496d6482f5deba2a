/*
 * Makes the checked address the single default. When a cell's check turns on, that cell's
 * RealAddress is marked default and every other RealAddress in the adapter's items is marked not
 * default. The adapter is then refreshed.
 */
package com.prirovia.duobao.adapter;

import android.widget.CompoundButton;

import com.prirovia.duobao.model.RealAddress;

class ManageAddressCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ManageAddressAdapter.NormalCell cell;

    ManageAddressCheckedListener(ManageAddressAdapter.NormalCell cell) {
        this.cell = cell;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored; the default only moves when another address is checked.
        if (isChecked) {
            for (Object item: cell.adapter.items) {
                if (!(item instanceof RealAddress)) continue;

                RealAddress address = (RealAddress)item;
                // Identity comparison, so only this exact object becomes default; items that are
                // not RealAddress are left untouched.
                if (address == cell.getItem()) {
                    address.def = RealAddress.DEFAULT;
                } else {
                    address.def = RealAddress.NOT_DEFAULT;
                }
            }

            cell.adapter.notifyDataSetChanged();
        }
    }
}
