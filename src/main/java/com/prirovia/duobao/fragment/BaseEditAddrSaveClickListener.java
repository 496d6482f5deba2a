/*
 * Click handler for the save control of the address editor. Each click calls saveAddress on the
 * fragment, so repeated taps call it repeatedly.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

class BaseEditAddrSaveClickListener implements View.OnClickListener {

    /**
     * Instance
     */
    final BaseEditAddrFragment fragment;

    /**
     * Ctor
     * 
     * @param fragment
     *            The instance of fragment
     */
    BaseEditAddrSaveClickListener(final BaseEditAddrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.saveAddress();
    }
}
