/*
 * Screen for entering a coupon code. The submit button's ApplyCouponClickListener is given this
 * activity, and the presenter created in onCreate reports back through success or failed. Both
 * callbacks dismiss the progress dialog first. onDestroy stops the presenter.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.Coupons;
import com.prirovia.duobao.present.ApplyCouponCodePresenter;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.util.ToastUtil;

/**
 * Applies a coupon code; a valid one gives the user a red envelope.
 */
public class ApplyCouponCodeActivity extends BaseActivity implements BasePresenter.Callback {

    EditText couponCodeEdit;
    ApplyCouponCodePresenter couponCodePresenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ApplyCouponCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_coupon_code);
        setupToolbar(R.string.coupon_code);
        couponCodeEdit = (EditText) findViewById(R.id.content);
        findViewById(R.id.submit).setOnClickListener(new ApplyCouponClickListener(this));
        couponCodePresenter = ApplyCouponCodePresenter.newInstance();
        couponCodePresenter.setCallBack(this);
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        dismissProgressDialog();
        Coupons coupons = (Coupons) data;
        // A nonzero err means the server rejected the code: its message is shown and the screen
        // stays open for another try.
        if (coupons.err != 0) {
            ToastUtil.showToast(this, coupons.err_msg);
        } else {
            // On success the envelope's name is shown when one came back, or else the generic
            // success text, and then the screen closes.
            ToastUtil.showToast(this, coupons.red_envelop != null ? coupons.red_envelop.name : getString(R.string.umbrella_text_success));
            finish();
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        dismissProgressDialog();
        // A failure shows the network error toast and leaves the screen open with the entered
        // code.
        ToastUtil.showToast(this, R.string.err_network);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        couponCodePresenter.onStop();
    }
}
