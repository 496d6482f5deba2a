/*
 * Shows the result of one payment: launch puts the pay id under "_id", and onCreate reads it back
 * and hands it to PayResultFragment.newInstance inside the pay result layout.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.PayResultFragment;

public class PayResultActivity extends BaseActivity {

    private Fragment payResultFragment;

    public static void launch(Context context, String payId) {
        if (context != null) {
            Intent intent = new Intent(context, PayResultActivity.class);
            // A null payId is not filtered out, so the fragment then receives null.
            intent.putExtra("_id", payId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        setupToolbar(R.string.pay_result);
        payResultFragment = PayResultFragment.newInstance(getIntent().getStringExtra("_id"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, payResultFragment).commit();
    }
}
