/*
 * Dialog button handler that only closes the dialog it is attached to and leaves the address and
 * the fragment untouched.
 */
package com.prirovia.duobao.fragment;

import android.content.DialogInterface;

/**
 * Dialog dismiss listener.
 */
class BaseEditAddrDialogDismissListener implements DialogInterface.OnClickListener {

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
    BaseEditAddrDialogDismissListener(final BaseEditAddrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // It dismisses the dialog passed in, not one held by the fragment, so it works for any
        // dialog it is set on.
        dialog.dismiss();
    }
}
