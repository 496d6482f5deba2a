/*
 * Shows LuckyMoneyFragment as a selector, giving it an optional LuckyMoneys value that the caller
 * serialized to JSON.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.LuckyMoneyFragment;
import com.prirovia.duobao.model.LuckyMoneys;

public class LuckyMoneySelectorActivity extends BaseActivity {
  private Fragment luckyMoneyFragment;

  /**
   * The LuckyMoneys object is serialized with the shared Gson instance and stored as a JSON string
   * under "_id"; when it is null no extra is added.
   */
  public static void launch(final Context context, final LuckyMoneys luckyMoneys) {
    if (context != null) {
      Intent intent = new Intent(context, LuckyMoneySelectorActivity.class);
      if (luckyMoneys != null) {
        intent.putExtra("_id", DuobaoApp.sGson.toJson(luckyMoneys));
      }
      context.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lucky_money_selector);
    setupToolbar(R.string.title_activity_payment_selector);
    // getStringExtra returns null when no LuckyMoneys was passed, so the fragment receives null as
    // its third argument in that case.
    this.luckyMoneyFragment = LuckyMoneyFragment.newInstance(
        1, true, getIntent().getStringExtra("_id"));
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.content, this.luckyMoneyFragment)
        .commit();
  }
}
