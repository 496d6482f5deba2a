/*
 * Hosts TopupFragment under a toolbar.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.TopupFragment;

/**
 * 充值
 */
public class TopupActivity extends BaseActivity {
  private Fragment topupFragment;

  public static void launch(final Context context) {
    if (context != null) {
      Intent intent = new Intent(context, TopupActivity.class);
      context.startActivity(intent);
    }
  }

  /**
   * Opens the top-up with the gateway (a TopupType.TYPE_ENUM entry) and the amount preselected.
   */
  public static void launch(final Context context, final String topupType, final int amount) {
    if (context != null) {
      Intent intent = new Intent(context, TopupActivity.class);
      intent.putExtra("_type", topupType);
      intent.putExtra("_amount", amount);
      context.startActivity(intent);
    }
  }


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_topup);
    setupToolbar(R.string.title_activity_top_up);
    // The fragment is placed in the content container with replace.
    topupFragment = TopupFragment.newInstance();
    topupFragment.setArguments(getIntent().getExtras());
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.content, topupFragment)
        .commit();
  }
}
