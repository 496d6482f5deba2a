/*
 * Closes the apply-order dialog: each click calls dismiss on the ApplyOrderDialogFragment given at
 * construction, and nothing else happens here.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

/**
 * 关闭
 */
class ApplyOrderDismissListener implements View.OnClickListener {

    final ApplyOrderDialogFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    ApplyOrderDismissListener(final ApplyOrderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.dismiss();
    }
}
