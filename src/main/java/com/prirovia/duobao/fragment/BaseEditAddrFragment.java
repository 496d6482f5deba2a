/*
 * Base for address edit screens. bindViews wires the delete and confirm views to click-listener
 * classes, showDiscardDialog asks about dropping changes with OK and cancel listeners, and
 * subclasses supply deleteAddress and saveAddress.
 */
package com.prirovia.duobao.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ViewUtil;

public abstract class BaseEditAddrFragment extends BaseFragment {
    protected View deleteView;
    protected View confirmView;

    /**
     * Expects a root view containing both ids, since listeners are set on the views found there.
     */
    protected void bindViews(View rootView) {
        deleteView = ViewUtil.findViewById(rootView,
                R.id.edit_address_region);
        confirmView = ViewUtil.findViewById(rootView, R.id.edit_address_confirm);

        deleteView.setOnClickListener(new BaseEditAddrDeleteClickListener(this));
        confirmView.setOnClickListener(new BaseEditAddrSaveClickListener(this));
    }

    /**
     * Builds the dialog on the host activity, so the fragment must be attached when this is
     * called.
     */
    protected void showDiscardDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.discard_address)
                .setPositiveButton(R.string.btn_ok,
                        new BaseEditAddrDialogConfirmListener(this))
                .setNegativeButton(R.string.btn_cancel,
                        new BaseEditAddrDialogDismissListener(this))
                .show();
    }

    protected abstract void deleteAddress();

    protected abstract void saveAddress();
}
