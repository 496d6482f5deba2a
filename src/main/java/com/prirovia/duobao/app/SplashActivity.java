/*
 * Splash screen that loads the app config through ConfigPresenter and then moves on to
 * MainActivity. The presenter is driven by the activity lifecycle through onResume and onStop, and
 * reports back through success or failed. A failed load still opens the main screen.
 */
package com.prirovia.duobao.app;

import android.os.Bundle;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.model.Config;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.ConfigPresenter;

/**
 * Splash
 *
 */
public class SplashActivity extends BaseActivity implements BasePresenter.Callback {
  private static final String TAG = SplashActivity.class.getSimpleName();
  private ConfigPresenter configPresenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    configPresenter = ConfigPresenter.newInstance();
    configPresenter.setCallBack(this);
  }

  /**
   * The presenter is notified of resume and stop so its work follows the activity lifecycle.
   */
  @Override
  protected void onResume() {
    super.onResume();
    configPresenter.onResume();
  }


  @Override
  protected void onStop() {
    super.onStop();
    configPresenter.onStop();
  }


  /**
   * When err is 0 and ruin is set, the splash finishes without opening the main screen; when err
   * is 0 and ruin is not set, the config is stored before the main screen is launched. A reply
   * with another err opens the main screen, as a failed load does.
   */
  @Override
  public void success(BasePresenter presenter, Object data) {
    if (presenter instanceof ConfigPresenter) {
      Config config = (Config) data;
      if (config.err == 0) {
        if (config.ruin) {
          finish();
        } else {
          // 保存config data
          DuobaoApp.getInstance().updateConfig(config);
          gotoMain();
        }
      } else {
        gotoMain();
      }
    }


  }

  /**
   * A failed config load still leads to the main screen.
   */
  @Override
  public void failed(BasePresenter presenter) {
    gotoMain();
  }


  /**
   * 下一步, 进入主页
   */
  private void gotoMain() {
    MainActivity.launch(this, getIntent().getStringExtra("_id"));
    finish();
  }
}
