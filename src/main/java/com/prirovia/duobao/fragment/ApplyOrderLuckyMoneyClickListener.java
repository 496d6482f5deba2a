/*
 * On click, subscribes the apply-order dialog fragment to the bus and then calls
 * LuckyMoneySelectorActivity.launch with the host activity and the fragment's luckyMoneys list.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

import com.prirovia.duobao.app.LuckyMoneySelectorActivity;

class ApplyOrderLuckyMoneyClickListener implements View.OnClickListener {

    final ApplyOrderDialogFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    ApplyOrderLuckyMoneyClickListener(final ApplyOrderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The subscription is made before the selector is launched, so the fragment is registered
        // before any choice can be sent back.
        this.fragment.subscribeRxBus();
        LuckyMoneySelectorActivity.launch(this.fragment.getActivity(), this.fragment.luckyMoneys);
    }
}
