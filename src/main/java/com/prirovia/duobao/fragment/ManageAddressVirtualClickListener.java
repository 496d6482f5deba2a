/*
 * Click handler that opens the virtual-address editor with only a context, unlike
 * WinRecordAddressClickListener, which also passes an existing address.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

import com.prirovia.duobao.app.EditVirtualAddressActivity;

class ManageAddressVirtualClickListener implements View.OnClickListener {

    final ManageAddressFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    ManageAddressVirtualClickListener(final ManageAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        EditVirtualAddressActivity.launch(view.getContext());
    }
}
