/*
 * Configures a WebView once in the constructor and forwards loading and back navigation to it.
 */
package com.calrenor.norsatia.util;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView封装：开启JavaScript，页面内跳转留在WebView中
 */
public class WebViewUtils {
    private WebView webView;

    public WebViewUtils(WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets loaded pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Callers can check this before goBack to decide whether to step back in history or leave the
     * screen.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }
}
