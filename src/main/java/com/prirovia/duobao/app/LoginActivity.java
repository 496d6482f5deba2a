/*
 * Login screen that wires two login buttons and two agreement links to listener classes, then
 * waits for LoginPresenter to report the result through the BasePresenter.Callback methods. On
 * success it stores the returned UserInfo in UserSession if none is stored yet, sets RESULT_OK and
 * closes; on failure it shows a toast. Activity results and destruction are forwarded to
 * loginManager whenever one has been set.
 */
package com.prirovia.duobao.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.UserInfo;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.LoginPresenter;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;

import me.teldevex.thirdparty.IHttp;
import me.teldevex.thirdparty.login.ILoginListener;
import me.teldevex.thirdparty.login.ILoginManager;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements BasePresenter.Callback {
  private static final String TAG = LoginActivity.class.getSimpleName();

  private View wechatLoginView;
  View qqLoginView;

  /**
   * These three fields are package-private and start as null; the shown code only fills httpClient
   * (in initHttp) and loginListener (in initialize).
   */
  IHttp httpClient;
  ILoginManager loginManager;
  ILoginListener loginListener;

  LoginPresenter loginPresenter;

  public static void launch(final Context context) {
    if (context != null) {
      Intent intent = new Intent(context, LoginActivity.class);
      context.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    setupToolbar(R.string.user_login);
    initialize();
  }

  /**
   * Views and click listeners are set up before the presenter, and the presenter gets this
   * activity as its callback so success and failed below receive its results.
   */
  private void initialize() {
    initViews();
    this.loginListener = new LoginListener(this);
    this.loginPresenter = LoginPresenter.newInstance();
    this.loginPresenter.setCallBack(this);
  }


  /**
   * Creates the HTTP client lazily and at most once per activity; later calls keep the existing
   * instance.
   */
  final void initHttp() {
    if (this.httpClient == null) {
      this.httpClient = new LoginHttpClient(this);
    }
  }

  /**
   * The phone_login view is bound to WxLoginClickListener and the account_login view to
   * QqLoginClickListener; each listener receives this activity.
   */
  private void initViews() {
    qqLoginView = ViewUtil.findViewById(this, R.id.account_login);
    wechatLoginView = ViewUtil.findViewById(this, R.id.phone_login);
    wechatLoginView.setOnClickListener(new WxLoginClickListener(this));
    qqLoginView.setOnClickListener(new QqLoginClickListener(this));
    findViewById(R.id.privacy_agreement).setOnClickListener(new AgreementClickListener(this));
    findViewById(R.id.cover_agreement).setOnClickListener(new PrivacyClickListener(this));
  }

  /**
   * Results from screens started during login are passed on to loginManager only when one exists,
   * so nothing breaks if it was never set.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (this.loginManager != null) {
      this.loginManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * The progress dialog is dismissed before the activity is torn down so it does not outlive its
   * window.
   */
  @Override
  protected void onDestroy() {
    dismissProgressDialog();
    super.onDestroy();
    if (this.loginManager != null) {
      this.loginManager.onDestroy();
    }
  }


  @Override
  public void success(BasePresenter presenter, Object data) {
    dismissProgressDialog();
    if (presenter == this.loginPresenter) {
      // An existing session user is kept; the presenter's data is cast to UserInfo and stored only
      // when the session is empty.
      if (UserSession.getInstance().getUserInfo() == null) {
        UserSession.getInstance().setUserInfo((UserInfo) data);
      }
      setResult(Activity.RESULT_OK);
      finish();
    }
  }

  /**
   * Results from any presenter other than loginPresenter are ignored apart from closing the
   * progress dialog.
   */
  @Override
  public void failed(BasePresenter presenter) {
    dismissProgressDialog();
    if (presenter == this.loginPresenter) {
      ToastUtil.showToast(this, R.string.login_fail);
    }
  }
}
