/*
 * Shows a URL in a WebView with JavaScript on, under a toolbar titled by the optional KEY_TITLE
 * extra. launch passes the URL as the _id extra and skips empty URLs. onCreate reads both extras,
 * builds the toolbar, configures the WebView with its two clients and loads the page. The WebView
 * follows the activity's resume and pause, the back key first steps back through its history, and
 * onDestroy stops and destroys it.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ViewUtil;

public class WebViewActivity extends BaseActivity {
    public static final String KEY_TITLE = "key_title";
    ProgressBar progressBar;
    private WebView webView;
    private String url;
    String title;

    public static void launch(Context context, String url, String title) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("_id", url);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(KEY_TITLE, title);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        url = intent.getStringExtra("_id");
        title = intent.getStringExtra(KEY_TITLE);
        // An empty or missing title falls back to a fixed string resource.
        setupToolbar(TextUtils.isEmpty(title) ? getString(2131099678) : title);
        initWebView();
        progressBar = ViewUtil.findViewById(this, R.id.progress_bar);
        webView.loadUrl(url);
    }

    private void initWebView() {
        webView = ViewUtil.findViewById(this, R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewActivityClient(this));
        webView.setWebChromeClient(new WebViewActivityChromeClient(this));
    }

    /**
     * Overrides the base toolbar setup to color the toolbar and its title and to show the up
     * button; it throws if the layout has no toolbar view.
     */
    @Override
    public void setupToolbar(CharSequence charSequence) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (this.toolbar == null) {
            throw new IllegalArgumentException("Has no toolbar with id R.id.toolbar");
        } else {
            Resources resources = getResources();
            toolbar.setBackgroundColor(resources.getColor(R.color.color1));
            toolbar.setTitleTextColor(resources.getColor(R.color.color_toolbar_title));
            setSupportActionBar(this.toolbar);
            setTitle(charSequence);
            ActionBar actionBar = getSupportActionBar();
            // getSupportActionBar returns the toolbar here because setSupportActionBar ran just
            // before.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }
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
        // Back moves to the previous page while history exists; only on the first page does the
        // key reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset make a second teardown a no-op, and stopLoading runs before
        // destroy.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
