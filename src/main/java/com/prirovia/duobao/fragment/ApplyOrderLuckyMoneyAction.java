/*
 * Bus callback that stores a received LuckyMoney on the apply-order dialog fragment and then
 * reruns its unit-count update.
 */
package com.prirovia.duobao.fragment;

import com.prirovia.duobao.model.LuckyMoney;

import rx.functions.Action1;

class ApplyOrderLuckyMoneyAction implements Action1<Object> {

    final ApplyOrderDialogFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    ApplyOrderLuckyMoneyAction(final ApplyOrderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object object) {
        // Every other event type is ignored, so only a LuckyMoney replaces the current selection.
        if (object instanceof LuckyMoney) {
            this.fragment.luckyMoney = (LuckyMoney) object;
            // The unchanged unitCount is passed back so the update runs again with the new lucky
            // money and the same quantity.
            this.fragment.updateUnitCount(this.fragment.unitCount);
        }
    }
}
