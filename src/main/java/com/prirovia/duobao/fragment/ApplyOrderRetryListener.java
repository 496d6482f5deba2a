package com.prirovia.duobao.fragment;

import android.view.View;

/**
 * Retries a failed lucky-money check by submitting the order again.
 */
class ApplyOrderRetryListener implements View.OnClickListener {

    final ApplyOrderDialogFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    ApplyOrderRetryListener(final ApplyOrderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.submitOrder();
    }
}
