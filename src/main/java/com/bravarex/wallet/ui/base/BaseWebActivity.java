package com.bravarex.wallet.ui.base;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.bravarex.wallet.ui.widget.FixDWebView;

/**
 * A screen that hosts web pages.
 */
public class BaseWebActivity extends BaseActivity {

    /**
     * Pages run their scripts and keep their storage, and links open in the same view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(FixDWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }
}
