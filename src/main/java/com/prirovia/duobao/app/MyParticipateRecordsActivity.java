/*
 * Shows the current user's participation records through MyRecordTabsFragment under a toolbar.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.MyRecordTabsFragment;

public class MyParticipateRecordsActivity extends BaseActivity {
  private MyRecordTabsFragment recordTabsFragment;

  public static void launch(final Context context) {
    launch(context, 0);
  }

  /**
   * @param tab 0 for all participations, 1 for the ongoing ones
   */
  public static void launch(final Context context, final int tab) {
    if (context != null) {
      Intent intent = new Intent(context, MyParticipateRecordsActivity.class);
      intent.putExtra("_tab", tab);
      context.startActivity(intent);
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_participate_records);
    setupToolbar(R.string.user_participate_record);
    // The fragment is placed in the content container with replace.
    this.recordTabsFragment = MyRecordTabsFragment.newInstance(getIntent().getIntExtra("_tab", 0));
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.content, this.recordTabsFragment)
        .commit();
  }
}
