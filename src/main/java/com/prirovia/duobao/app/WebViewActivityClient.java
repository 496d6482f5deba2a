/*
 * Keeps link navigation inside the WebView by loading each requested URL in it.
 */
package com.prirovia.duobao.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewActivityClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewActivityClient(WebViewActivity target) {
        activity = target;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells WebView this load was already handled here.
        return true;
    }
}
