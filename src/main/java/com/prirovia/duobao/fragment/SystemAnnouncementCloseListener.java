/*
 * Closes the system announcement dialog when its bound view is clicked, by dismissing the dialog
 * fragment.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

class SystemAnnouncementCloseListener implements View.OnClickListener {
    final SystemAnnoucementDialogFragment fragment;

    SystemAnnouncementCloseListener(SystemAnnoucementDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
