/*
 * Item click handler for the lucky-money list. It sends the clicked LuckyMoney over the shared
 * RxBus and then finishes the hosting screen.
 */
package com.prirovia.duobao.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.prirovia.duobao.model.LuckyMoney;
import com.prirovia.duobao.rx.RxBus;

class LuckyMoneyItemClickListener implements AdapterView.OnItemClickListener {

    final LuckyMoneyFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    LuckyMoneyItemClickListener(final LuckyMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // A click whose position falls outside this range is ignored and leaves the screen open.
        if (position >= 0 && position <= this.fragment.adapter.getCount()) {
            final LuckyMoney luckyMoney = (LuckyMoney) this.fragment.adapter.getItem(position);
            // The item is sent before finishActivity, so bus subscribers receive the choice before
            // the screen closes.
            RxBus.getInstance().send(luckyMoney);
            this.fragment.finishActivity();
        }
    }
}
