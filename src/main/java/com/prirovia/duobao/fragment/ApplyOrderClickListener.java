/*
 * On click, asks the apply-order dialog to build the request params, posts them through its pay
 * presenter, then starts the load.
 */
package com.prirovia.duobao.fragment;

import android.view.View;

import java.util.Map;

class ApplyOrderClickListener implements View.OnClickListener {
    final ApplyOrderDialogFragment dialogFragment;

    ApplyOrderClickListener(ApplyOrderDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = dialogFragment.buildOrderParams();
        dialogFragment.payPresenter.setPost(params);
        dialogFragment.payPresenter.loadData();
    }
}
