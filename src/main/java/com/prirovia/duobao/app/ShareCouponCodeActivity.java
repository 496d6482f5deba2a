/*
 * Shows a coupon code passed under "_id" with buttons to copy it to the clipboard or share it.
 * Clicks on both buttons come to this activity's onClick, which dispatches by view id.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.ShareModel;
import com.prirovia.duobao.util.ShareUtil;
import com.prirovia.duobao.util.StringUtil;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;

/**
 * 兑换码分享
 */
public class ShareCouponCodeActivity extends BaseActivity implements View.OnClickListener {
  private View copyButton;
  private TextView couponCodeView;
  private View shareButton;

  private String couponCode;

  public static void launch(final Context context, final String _id) {
    if (context != null) {
      Intent intent = new Intent(context, ShareCouponCodeActivity.class);
      intent.putExtra("_id", _id);
      context.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The coupon code is read from the "_id" extra.
    couponCode = getIntent().getStringExtra("_id");
    if (TextUtils.isEmpty(couponCode)) {
      ToastUtil.showToast(this, R.string.parameters_error);
      finish();
    }
    setContentView(R.layout.activity_share_coupon_code);
    setupToolbar(R.string.winner_receive_prize_to_me);
    couponCodeView = ViewUtil.findViewById(this, R.id.coupon_code);
    couponCodeView.setText(couponCode);

    copyButton = ViewUtil.findViewById(this, R.id.copy_coupon_code);
    copyButton.setOnClickListener(this);
    shareButton = ViewUtil.findViewById(this, R.id.share_coupon_code);
    shareButton.setOnClickListener(this);
  }


  /**
   * Puts the code on the clipboard and confirms with a toast.
   */
  private void copyCode() {
    StringUtil.copyToClipboard(this, couponCode);
    ToastUtil.showToast(this, R.string.copied);
  }

  /**
   * Shares the default ShareModel using the winner_receive_prize_to_me text as the title argument.
   */
  private void shareCode() {
    ShareUtil.share(ShareModel.getDefault(), this, getString(R.string.winner_receive_prize_to_me));
  }

  @Override
  public void onClick(View view) {
    // Clicks on views other than the two buttons are ignored.
    int id = view.getId();
    if (id == R.id.copy_coupon_code) {
      copyCode();
    } else if (id == R.id.share_coupon_code) {
      shareCode();
    }
  }
}
