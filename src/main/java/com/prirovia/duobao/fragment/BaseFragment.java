/*
 * Base fragment with one reusable progress dialog, helpers that finish the host activity, and an
 * Umeng page event sent on each resume. The event comes from getPageEvent, which falls back
 * through getStatPageName to getPageName, so overriding any of the three changes what is sent.
 */
package com.prirovia.duobao.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.prirovia.duobao.R;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    protected ProgressDialog progressDialog;

    /**
     * The dialog is created once and reused; later calls update its title and message and show it
     * again.
     */
    protected void showProgress(String title, String message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), title, message);
        }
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
     * Does nothing when detached, because getActivity() is then null.
     */
    final void finishActivity() {
        Activity activity = getActivity();
        if (null != activity) {
            activity.finish();
        }
    }

    void finish() {
        finishActivity();
    }

    protected void showProgressDialog(String title, String message) {
        showProgress(title, message);
    }

    protected void dismissProgressDialog() {
        dismissProgress();
    }

    /**
     * The Umeng event id sent each time the page shows; null sends none.
     */
    protected String getPageName() {
        return null;
    }

    protected String getStatPageName() {
        return getPageName();
    }

    protected String getPageEvent() {
        return getStatPageName();
    }

    @Override
    public void onResume() {
        super.onResume();
        String event = getPageEvent();
        // An empty event name is skipped as well as null.
        if (!TextUtils.isEmpty(event)) {
            MobclickAgent.onEvent(getContext(), event);
        }
    }

    /**
     * The data could not be loaded: says so and closes the screen.
     */
    protected void showLoadError() {
        // The toast needs an attached activity; finishActivity makes its own check.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.umbrella_error_data_loading, Toast.LENGTH_SHORT).show();
        }
        finishActivity();
    }

    protected void onLoadError() {
    }
}
