/*
 * Shows ManageAddressFragment under a toolbar.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.ManageAddressFragment;

/**
 * 地址管理
 */
public class ManageAddressActivity extends BaseActivity {
  private ManageAddressFragment addressFragment;

  public static void launch(final Context context) {
    if (context != null) {
      Intent intent = new Intent(context, ManageAddressActivity.class);
      context.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manage_address);
    setupToolbar(R.string.user_manage_address);
    // The fragment replaces whatever is in the content container, so only one address fragment is
    // shown.
    addressFragment = ManageAddressFragment.newInstance();
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.content, addressFragment)
        .commit();
  }
}
