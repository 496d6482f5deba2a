/*
 * Click handler that calls submitComment on the win record detail fragment each time its view is
 * tapped.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

class WinRecordDetailClickListener implements View.OnClickListener {

    final WinRecordDetailFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    WinRecordDetailClickListener(final WinRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.submitComment();
    }
}
