/*
 * Shows PreviousAnnouncementFragment for the announcement id passed under KEY_ID, or closes with
 * an error toast when the id is missing.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.PreviousAnnouncementFragment;
import com.prirovia.duobao.util.ToastUtil;

/**
 * 获取某一期的 揭晓信息
 */
public class PreviousAnnouncementActivity extends BaseActivity {
  public static final String KEY_ID = "_id";
  private PreviousAnnouncementFragment announcementFragment;

  private String announcementId;

  /**
   * 启动
   * @param context
   * @param _id
   */
  public static void launch(final Context context, final String _id) {
    // Nothing is started for a null context or an empty id.
    if (context != null && !TextUtils.isEmpty(_id)) {
      Intent intent = new Intent(context, PreviousAnnouncementActivity.class);
      intent.putExtra(KEY_ID, _id);
      context.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final String _id = getIntent().getStringExtra(KEY_ID);
    // The id is checked again here because the activity reads it from whatever intent started it.
    if (TextUtils.isEmpty(_id)) {
      ToastUtil.showToast(this, getString(R.string.parameters_error));
      finish();
    } else {
      announcementId = _id;
      setContentView(R.layout.activity_previous_announcement);
      this.announcementFragment = PreviousAnnouncementFragment.newInstance(this.announcementId);
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.content, this.announcementFragment)
          .commit();
      // The toolbar is set up after the fragment transaction and only in this branch.
      setupToolbar(R.string.winner_text);
    }
  }
}
