/*
 * Opens a URL in the shared web view screen with JavaScript, DOM storage and geolocation turned on
 * and caching off, and sends some links out of the page. Links starting with alipay or intent are
 * parsed as intent URIs and started as browsable activities. Links ending in .apk go to an
 * ACTION_VIEW intent, and every other link loads in the same WebView. SSL errors cancel the load,
 * as in the parent class.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ToastUtil;

/**
 * use WebView to load Alipay
 */
public class AlipayWebViewActivity extends SimpleWebViewActivity {

    public static void launch(Context context, String url, String title) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, AlipayWebViewActivity.class);
            intent.putExtra("_id", url);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("key_title", title);
            } else {
                // Without a title the screen falls back to the bind title, so the title is never
                // empty and the parent's page-title update never applies here.
                intent.putExtra("key_title", context.getString(R.string.alipay_bind));
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            // Use android intent to jump into Alipay
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAlipayUrl(url)) {
                    Intent intent;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and, on API 15 and up, the selector leaves only
                        // the intent's action, data and categories to pick the target activity.
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= 15) {
                            intent.setSelector(null);
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        // Any parse or start failure, such as no activity able to handle the
                        // intent, shows the not-installed toast.
                        ToastUtil.showToast(AlipayWebViewActivity.this, R.string.alipay_not_installed);
                    }
                } else if (url.endsWith(".apk")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri apkUri = Uri.parse(url);
                    intent.setData(apkUri);
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                // Returning true from all three branches means the WebView never loads a URL on
                // its own.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }
        };
    }

    private boolean isAlipayUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("alipay") || url.startsWith("intent"));
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
    }
}
