/*
 * Hosts LuckyMoneyTabsFragment under a toolbar, passing on a return_data flag taken from the
 * launching intent.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.LuckyMoneyTabsFragment;

public class LuckyMoneyActivity extends BaseActivity {
  private Fragment contentFragment;

  public static void launch(final Context context) {
    launch(context, false);
  }


  /**
   * The return_data flag travels as an intent extra; the one-argument launch passes false.
   */
  public static void launch(final Context context, final boolean returnData) {
    if (context != null) {
      Intent intent = new Intent(context, LuckyMoneyActivity.class);
      intent.putExtra("return_data", returnData);
      context.startActivity(intent);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lucky_money);
    setupToolbar(R.string.lucky_money);
    // A missing extra also reads as false, so the fragment always gets a defined flag.
    contentFragment = LuckyMoneyTabsFragment.newInstance(
        getIntent().getBooleanExtra("return_data", false));
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.content, contentFragment)
        .commit();
  }
}
