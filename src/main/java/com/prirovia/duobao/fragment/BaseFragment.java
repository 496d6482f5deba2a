package com.prirovia.duobao.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected ProgressDialog progressDialog;

    /**
     * One dialog is created lazily and then reused; later calls only update its title and message
     * and show it again.
     */
    protected void showProgress(String title, String message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), title, message);
        }
        // Touches outside the dialog cannot dismiss it, so it stays up until dismissProgress is
        // called.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        progressDialog.setTitle(title);

        progressDialog.show();
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * getActivity() is null once the fragment is detached, so the check makes this a no-op in that
     * case.
     */
    final void finishActivity() {
        Activity activity = getActivity();
        if (null != activity) {
            activity.finish();
        }
    }
}
