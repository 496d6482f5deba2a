package com.prirovia.duobao.fragment;

import android.content.DialogInterface;

/**
 * Click listener for dialog.
 */
class BaseEditAddrDialogConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Instance
     */
    final BaseEditAddrFragment fragment;

    /**
     * Ctor
     * 
     * @param fragment
     *            The instance of fragment
     */
    BaseEditAddrDialogConfirmListener(final BaseEditAddrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Confirming reloads the address, replacing the edits shown in the form.
        this.fragment.deleteAddress();
    }
}
