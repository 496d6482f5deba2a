/*
 * Opens the edit screen that matches the cell's address type, using the clicked view's context.
 * RealAddress items go to the real address editor and VirtualAddress items go to the virtual one.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.app.EditRealAddressActivity;
import com.prirovia.duobao.app.EditVirtualAddressActivity;
import com.prirovia.duobao.model.RealAddress;
import com.prirovia.duobao.model.VirtualAddress;

class ManageAddressEditClickListener implements View.OnClickListener {

    final ManageAddressAdapter.NormalCell cell;

    ManageAddressEditClickListener(ManageAddressAdapter.NormalCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        Object item = cell.getItem();
        // An item of any other type passes both checks and the click does nothing.
        if (item instanceof RealAddress) {
            EditRealAddressActivity.launch(v.getContext(), (RealAddress)item);
        } else if (item instanceof VirtualAddress) {
            EditVirtualAddressActivity.launch(v.getContext(), (VirtualAddress)item);
        }
    }
}
