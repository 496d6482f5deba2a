/*
 * Settings screen with a feedback entry, a logout entry and a version label. Logout clears the
 * session, calls PushBindManager.notifyServer with no token and sends a LogoutEvent on RxBus so
 * listeners can react.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.rx.LogoutEvent;
import com.prirovia.duobao.rx.RxBus;
import com.prirovia.duobao.util.DeviceUtils;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
  private View logoutButton;
  private View feedbackButton;
  private TextView versionView;
  private String versionFormat;

  public static void launch(final Context context) {
    if (context != null) {
      Intent intent = new Intent(context, SettingActivity.class);
      context.startActivity(intent);
    }
  }

  @Override
  public void onClick(View view) {
    // Both buttons share this activity as their listener and are told apart by view id.
    switch (view.getId()) {
      case R.id.feedback:
        FeedbackActivity.launch(this);
        break;
      case R.id.logout:
        // Only a logged-in user triggers the session logout, the push notification and the bus
        // event.
        if (UserSession.getInstance().isLogin()) {
          UserSession.getInstance().logout();
          PushBindManager.getInstance().notifyServer(null, null);
          RxBus.getInstance().send(new LogoutEvent());
        }
        // The success toast appears whether or not a user was logged in.
        ToastUtil.showToast(this, R.string.settings_logout_success);
        break;
    }
  }


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    setupToolbar(R.string.user_settings);
    initViews();
  }

  private void initViews() {
    logoutButton = ViewUtil.findViewById(this, R.id.logout);
    logoutButton.setOnClickListener(this);
    feedbackButton = ViewUtil.findViewById(this, R.id.feedback);
    feedbackButton.setOnClickListener(this);
    versionFormat = getString(R.string.version_text);
    versionView = ViewUtil.findViewById(this, R.id.version);
    // Joins the app version and channel with an underscore, for example "1.2" and "web" give
    // "1.2_web", which is then formatted into version_text.
    String versionCode = DeviceUtils.getAppVersion(this) + "_" +
        ConfigManager.getInstance().getChannel();
    String version = String.format(versionFormat, versionCode);
    this.versionView.setText(version);
  }
}
