/*
 * Click handler for ApplyCouponCodeActivity that reads the coupon code field and posts it through
 * that activity's presenter while a progress dialog is shown; empty input only shows an error
 * toast and sends nothing.
 */
package com.prirovia.duobao.app;

import android.text.TextUtils;
import android.view.View;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class ApplyCouponClickListener implements View.OnClickListener {
    final ApplyCouponCodeActivity activity;

    ApplyCouponClickListener(ApplyCouponCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CharSequence text = activity.couponCodeEdit.getText();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(activity, R.string.error_empty_coupon_code);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("coupon", text.toString());
            // setPost must come before loadData so that the request carries the code under the key
            // coupon.
            activity.couponCodePresenter.setPost(params);
            activity.showProgressDialog(null, activity.getString(R.string.coupon_code_applying));
            activity.couponCodePresenter.loadData();
        }
    }
}
