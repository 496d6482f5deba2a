/*
 * Click handler for the delete control of the address editor. It only asks the fragment to show
 * its discard dialog and deletes nothing itself.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

class BaseEditAddrDeleteClickListener implements View.OnClickListener {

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
    BaseEditAddrDeleteClickListener(final BaseEditAddrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.showDiscardDialog();
    }
}
