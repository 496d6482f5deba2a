/*
 * Runs an Alipay payment off the main thread and routes the outcome back to the top-up fragment.
 * doInBackground hands its params to runPayment, which builds a PayTask from the activity and pays
 * with the signed order string. onPostExecute then parses the returned string into an AlipayResult
 * and branches on its status code. Status "9000" posts the platform and the raw result through the
 * fragment's confirm presenter; every other outcome dismisses the fragment's progress and shows a
 * toast.
 */
package com.prirovia.duobao.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.prirovia.duobao.R;
import com.prirovia.duobao.model.AlipayResult;
import com.prirovia.duobao.model.TopupOrderSign;
import com.prirovia.duobao.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class AlipayPayTask extends AsyncTask {
    final TopupFragment topupFragment;
    final Activity activity;
    /**
     * Server-signed order; only its order_string is handed to the payment SDK.
     */
    final TopupOrderSign sign;

    AlipayPayTask(TopupFragment topupFragment, Activity activity, TopupOrderSign sign) {
        this.topupFragment = topupFragment;
        this.activity = activity;
        this.sign = sign;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runPayment(params);
    }

    /**
     * Called from doInBackground, so it runs on the AsyncTask worker thread, and its returned
     * string becomes the result that onPostExecute receives.
     */
    protected String runPayment(Object[] params) {
        PayTask payTask = new PayTask(activity);
        // 调用支付接口
        return payTask.pay(sign.order_string);
    }

    @Override
    protected void onPostExecute(Object result) {
        String alipayResultStr = (String) result;
        // A null or empty result string is treated as a network failure, and the flow ends here.
        if (TextUtils.isEmpty(alipayResultStr)) {
            ToastUtil.showToast(activity, R.string.umbrella_error_network_unavailable);
            topupFragment.dismissProgress();
            return;
        }
        AlipayResult alipayResult = new AlipayResult(alipayResultStr);
        // Unlike the other branches, this one leaves the progress indicator showing while the
        // confirm request is posted.
        if (TextUtils.equals(alipayResult.resultStatus, "9000")) {
            Map<String, String> params = new HashMap<>();
            params.put("platform", "alipay");
            params.put("result", alipayResult.result);
            topupFragment.confirmPresenter.setPost(params);
            topupFragment.confirmPresenter.loadData();
        } else if (TextUtils.equals(alipayResult.resultStatus, "8000")) {
            // 支付结果确认中
            topupFragment.dismissProgress();
            ToastUtil.showToast(activity, R.string.umbrella_payment_processing);
        } else if (TextUtils.equals(alipayResult.resultStatus, "6001")) {
            // 支付取消
            topupFragment.dismissProgress();
            ToastUtil.showToast(activity, R.string.umbrella_payment_cancelled);
        } else {
            // 其他值就可以判断为支付失败
            topupFragment.dismissProgress();
            ToastUtil.showToast(activity, alipayResult.memo);
        }
    }
}
