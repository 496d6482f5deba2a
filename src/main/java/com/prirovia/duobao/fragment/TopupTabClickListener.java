/*
 * Makes the clicked tab the only selected amount tab and hides the keyboard. It also clears the
 * custom tab, an EditText, whenever that tab is not the one selected.
 */
package com.prirovia.duobao.fragment;

import android.view.View;
import android.widget.EditText;

import com.prirovia.duobao.util.Utils;

class TopupTabClickListener implements View.OnClickListener {

    final TopupFragment topupFragment;
    final View tabView;

    TopupTabClickListener(TopupFragment topupFragment, View other) {
        this.topupFragment = topupFragment;
        this.tabView = other;
    }

    @Override
    public void onClick(View v) {
        for (View tab : topupFragment.tabViews) {
            tab.setSelected(tab == v);
            // The keyboard is hidden once for each tab other than the custom one, so a single
            // click can call hideKeyboard several times.
            if (tab != tabView) {
                Utils.hideKeyboard(topupFragment.getActivity());
            }
        }

        if (!tabView.isSelected()) {
            tabView.clearFocus();
            ((EditText) tabView).setText("");
        }
    }
}
