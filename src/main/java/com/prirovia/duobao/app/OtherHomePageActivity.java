/*
 * Profile page for another user. The caller passes a User serialized to JSON under "_id"; the
 * activity parses it back, shows the avatar, id and name in the header, and hosts
 * RecordTabsFragment for that user. A missing or empty extra shows an error toast and closes the
 * screen before any layout is set.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.RecordTabsFragment;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.RoundedImageView;

public class OtherHomePageActivity extends BaseActivity {
  private RoundedImageView avatarView;
  private TextView nameView;
  private TextView idView;

  private User user;

  private RecordTabsFragment recordFragment;

  /**
   * Nothing is started when either argument is null, so the extra is never missing when launched
   * from here.
   */
  public static void launch(final Context context, final User user) {
    if (context != null && user != null) {
      Intent intent = new Intent(context, OtherHomePageActivity.class);
      intent.putExtra("_id", DuobaoApp.sGson.toJson(user));
      context.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final String _id = getIntent().getStringExtra("_id");
    // The return skips the layout and parsing, so the rest of onCreate only runs with a non-empty
    // JSON string.
    if (TextUtils.isEmpty(_id)) {
      ToastUtil.showToast(this, getString(R.string.parameters_error));
      finish();
      return ;
    }
    setContentView(R.layout.activity_other_home_page);
    // user must be parsed before initViews, which reads its avatar, id and name.
    user = DuobaoApp.sGson.fromJson(_id, User.class);
    initViews();
    this.recordFragment = RecordTabsFragment.newInstance(this.user);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.content, this.recordFragment)
        .commit();
  }

  private void initViews() {
    setupToolbar(R.string.other_home_page_title);
    avatarView = ViewUtil.findViewById(this, R.id.avatar);
    idView = ViewUtil.findViewById(this, R.id.duobao_id);
    this.nameView = ViewUtil.findViewById(this, R.id.nickname);

    // The same drawable is shown while loading and when loading fails; DiskCacheStrategy.ALL lets
    // Glide keep cached copies on disk.
    Glide.with(this).load(this.user.avatar)
        .placeholder(R.drawable.ic_person_large).error(R.drawable.ic_person_large)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(avatarView);

    // The user's id is inserted into the duobao_id_text format string before display.
    String idText = String.format(getString(R.string.duobao_id_text), user.id);
    idView.setText(idText);
    this.nameView.setText(this.user.name);
  }
}
