/*
 * Loads one URL, taken from the "_id" extra, in a full-screen WebView with a toolbar and a
 * progress bar. onCreate reads the URL and optional title, builds the toolbar, then calls
 * initWebView. initWebView installs the clients from createWebViewClient and
 * createWebChromeClient, the hooks subclasses override to change settings or link handling. Every
 * link loads inside the same WebView, and the back key walks its history first. The WebView is
 * paused, resumed and destroyed along with the activity.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ViewUtil;

/**
 * Simple WebView ftw.
 */
public class SimpleWebViewActivity extends BaseActivity {

    public static final String KEY_TITLE = "key_title";

    protected WebView webView;
    protected String url;
    /**
     * Title from the launch extra; while it is empty, titles reported by the page replace the
     * toolbar title.
     */
    protected String title;
    protected ProgressBar progressBar;

    public static void launch(Context context, String url, String title) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, SimpleWebViewActivity.class);
            intent.putExtra("_id", url);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(KEY_TITLE, title);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        url = intent.getStringExtra("_id");
        title = intent.getStringExtra(KEY_TITLE);
        // Without a title extra, the app name shows until the page reports its own title.
        setupToolbar(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        initWebView();
        // Looked up before loadUrl, which is what starts the onProgressChanged calls that use it.
        progressBar = ViewUtil.findViewById(this, R.id.progress);
        webView.loadUrl(url);
    }

    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL certificate error cancels the load instead of continuing it.
                sslErrorHandler.cancel();
            }
        };
    }

    protected WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Shows the bar while progress is below 100 and hides it at 100. Example: 40 makes
                // it visible at 40, while 100 sets the progress and then hides the bar.
                if (newProgress < 100 && progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(SimpleWebViewActivity.this.title)) {
                    setTitle(title);
                }
            }
        };
    }

    protected void initWebView() {
        webView = ViewUtil.findViewById(this, R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, HTTP content inside an HTTPS page is blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
    }

    @Override
    public void setupToolbar(CharSequence title) {
        // Colors the toolbar with the primary color and white title text and turns on the up
        // button; a layout without R.id.toolbar throws IllegalArgumentException.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new IllegalArgumentException("Has no toolbar with id R.id.toolbar");
        }
        Resources resources = getResources();
        toolbar.setBackgroundColor(resources.getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(resources.getColor(R.color.white));
        setSupportActionBar(toolbar);
        setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back steps through the WebView's history first; the activity gets the key only when
        // there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Stops and destroys the WebView, then nulls the field so that it is released only
            // once.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
