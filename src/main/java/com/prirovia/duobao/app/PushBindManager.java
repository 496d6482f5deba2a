/*
 * Reports a push token to the server through PushBindPresenter, using one shared instance from
 * getInstance(). The presenter is created once in the constructor with a PushBindRetryCallback
 * bound to this manager, and notifyServer sets its query string and triggers a load.
 */
package com.prirovia.duobao.app;

import android.text.TextUtils;

import com.prirovia.duobao.present.PushBindPresenter;

/**
 * 第三方推送 bind
 */
public class PushBindManager {

  public static PushBindManager getInstance() {
    return PushBindManagerHolder.manager;
  }

  // 已重试次数
  int retries = 0;

  // 最大重试次数, 默认2次
  int retryCount = 2;

  /**
   * Created once per manager; its query URL stays set between calls.
   */
  private final PushBindPresenter pushBindPresenter;

  PushBindManager() {
    this.pushBindPresenter = PushBindPresenter.newInstance();
    this.pushBindPresenter.setCallBack(new PushBindRetryCallback(this));
  }

  public void setRetryCount(final int count) {
    this.retryCount = count;
  }

  /**
   * Builds a query such as "push_token=abc&push_sdk=x" for token "abc" and SDK "x"; the push_sdk
   * part is dropped when pushSdk is empty.
   */
  public void notifyServer(String token, String pushSdk) {
    // 拼接参数
    if (!TextUtils.isEmpty(token)) {
      final StringBuffer buffer = new StringBuffer();
      buffer.append("push_token=").append(token);
      if (!TextUtils.isEmpty(pushSdk)) {
        buffer.append("&push_sdk=")
            .append(pushSdk);
      }
      this.pushBindPresenter.setQueryUrl(buffer.toString());
    }

    // Runs whether or not a token was given; with an empty token the query URL is not changed
    // here.
    this.pushBindPresenter.loadData();
  }
}
