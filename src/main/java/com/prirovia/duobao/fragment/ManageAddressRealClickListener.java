/*
 * Click handler that opens the real-address editor with only a context, unlike
 * WinRecordAddressClickListener, which also passes an existing address.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

import com.prirovia.duobao.app.EditRealAddressActivity;

class ManageAddressRealClickListener implements View.OnClickListener {

    final ManageAddressFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    ManageAddressRealClickListener(final ManageAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        EditRealAddressActivity.launch(v.getContext());
    }
}
