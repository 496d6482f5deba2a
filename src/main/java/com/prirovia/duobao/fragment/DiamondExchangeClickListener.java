/*
 * Click handler that opens the diamond exchange screen with the user's gem count taken from the
 * fragment's loaded diamond data.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

import com.prirovia.duobao.app.DiamondExchargeActivity;

class DiamondExchangeClickListener implements View.OnClickListener {

    final DiamondFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    DiamondExchangeClickListener(final DiamondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Until diamonds has been loaded, a click does nothing instead of failing on a null
        // reference.
        if (this.fragment.diamonds != null) {
            DiamondExchargeActivity.launch(v.getContext(), this.fragment.diamonds.user_gems);
        }
    }
}
