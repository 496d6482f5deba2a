/*
 * Shows MessagesFragment under a toolbar.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.MessagesFragment;

public class MessagesListActivity extends BaseActivity {
  private Fragment messagesFragment;


  public static void launch(final Context context) {
    if (context != null) {
      Intent intent = new Intent(context, MessagesListActivity.class);
      context.startActivity(intent);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_messages_list);
    setupToolbar(R.string.message_manager_title);
    // The fragment is placed in the content container with replace.
    this.messagesFragment = MessagesFragment.newInstance();
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.content, this.messagesFragment)
        .commit();
  }
}
