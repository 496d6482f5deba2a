/*
 * Click handler that opens the real or virtual address editor for the address selected on the win
 * record. It marks that address as not deletable first.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

import com.prirovia.duobao.app.EditRealAddressActivity;
import com.prirovia.duobao.app.EditVirtualAddressActivity;
import com.prirovia.duobao.model.Prize;
import com.prirovia.duobao.model.RealAddress;
import com.prirovia.duobao.model.VirtualAddress;

class WinRecordAddressClickListener implements View.OnClickListener {

    final WinRecordDetailFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    WinRecordAddressClickListener(final WinRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Any addr_type other than ADDR_TYPE_REAL goes to the virtual branch. selectedAddress must
        // be of the matching class, or the cast throws.
        if (this.fragment.winStatuses.prize_delivery.addr_type == Prize.ADDR_TYPE_REAL) {
            final RealAddress realAddress = (RealAddress) this.fragment.selectedAddress;
            // The flag is set on the same object the fragment holds, so it stays set on
            // selectedAddress after the editor opens.
            realAddress.cannotDelete = true;
            EditRealAddressActivity.launch(v.getContext(), realAddress);
        } else {
            final VirtualAddress virtualAddress = (VirtualAddress) this.fragment.selectedAddress;
            virtualAddress.cannotDelete = true;
            EditVirtualAddressActivity.launch(v.getContext(), virtualAddress);
        }
    }
}
