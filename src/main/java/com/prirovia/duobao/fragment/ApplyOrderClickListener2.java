package com.prirovia.duobao.fragment;

import android.view.View;

/**
 * Click handler that submits the order through the apply-order dialog fragment.
 */
class ApplyOrderClickListener2 implements View.OnClickListener {

    final ApplyOrderDialogFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    ApplyOrderClickListener2(final ApplyOrderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.submitOrder();
    }
}
