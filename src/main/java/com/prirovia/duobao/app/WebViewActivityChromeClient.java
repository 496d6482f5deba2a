/*
 * Chrome client that mirrors page load progress into the activity's progress bar and uses the
 * page's title only when the activity has none of its own. JavaScript prompts get the default
 * handling.
 */
package com.prirovia.duobao.app;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewActivityChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewActivityChromeClient(WebViewActivity target) {
        activity = target;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return super.onJsPrompt(view, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Any progress under 100 shows the bar and exactly 100 hides it, so a load that starts
        // again at 10 shows it again.
        if (progress < 100 && activity.progressBar.getVisibility() != View.VISIBLE) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.progressBar.setProgress(progress);
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // A null or empty activity title lets the page title through; a title the activity already
        // has is kept.
        if (TextUtils.isEmpty(activity.title)) {
            activity.setTitle(title);
        }
    }
}
