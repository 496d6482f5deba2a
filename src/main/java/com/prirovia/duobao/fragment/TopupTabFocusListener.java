/*
 * Selects an amount tab as soon as it gains focus and deselects all the others; losing focus
 * changes nothing, so selection follows only a tab that has focus.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

class TopupTabFocusListener implements View.OnFocusChangeListener {
    final TopupFragment topupFragment;

    TopupTabFocusListener(TopupFragment topupFragment) {
        this.topupFragment = topupFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        // deselect other tabs
        for (View tab : topupFragment.tabViews) {
            tab.setSelected(tab == v);
        }
    }
}
