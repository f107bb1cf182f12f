/*
 * Shows a web page in a WebView with JavaScript on and a JsBridge exposed to its scripts as
 * jsBridge. Link navigation stays inside the WebView, limited to the current page's host.
 */
package com.bravarex.wallet.deposit.activity

import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bravarex.wallet.R
import com.bravarex.wallet.js.JsBridge
import com.bravarex.wallet.ui.base.KtBaseActivity
import kotlinx.android.synthetic.main.activity_graph_validate_code.*

/**
 * 图形验证码界面
 */
class GraphValidateCodeActivity : KtBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_graph_validate_code)

        // webview comes from the layout set above, so initView has to run after setContentView.
        initView()
    }

    override fun initView() {
        val webSettings = webview.settings

        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // Only the captcha's own site loads here, where its pages reach the bridge.
                if (url != null && Uri.parse(url).host == Uri.parse(view.url ?: "").host) view.loadUrl(url)
                // Returning true stops the WebView's own navigation, so links to another host, say
                // b.com from a page on a.com, load nothing.
                return true
            }
        }
        webSettings.javaScriptEnabled = true
        // Added before loadUrl so the first loaded page already sees jsBridge.
        webview.addJavascriptInterface(JsBridge(), "jsBridge")
        webview.loadUrl("https://x.x.x/x/")
    }
}
