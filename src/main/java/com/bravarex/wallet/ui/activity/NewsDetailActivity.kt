/*
 * Shows a news article whose id comes from the intent extras. initIntent asks MarketNewsViewModel
 * for the article. The observer then fills the title, source and time and stores the HTML body. It
 * loads the logo with Glide and renders the body in a WebView through showWebview. The observer is
 * attached after the request is made, and LiveData hands an observer the latest value once it
 * becomes active.
 */
package com.bravarex.wallet.ui.activity

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bravarex.base.utils.ToolUtils
import com.bravarex.wallet.R
import com.bravarex.wallet.request.response.model.WalletDownLoad
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.vm.MarketNewsViewModel

import kotlinx.android.synthetic.main.activity_news_acticle_info.*

import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject

class NewsDetailActivity : KtBaseActivity() {

    companion object {
        /**
         * Keys for the intent extras read in initIntent.
         */
        var DETAIL_TYPE: String = "detailtype"
        var DETAIL_PAGE_TITLE: String = "pagetitle"
        var DETAIL_ID: String = "detailid"
        private const val exchange = "zhaobi"
    }

    private val marketNewsViewModel by inject<MarketNewsViewModel>()
    private var type: Int = 0
    private var articleId: Int = 0

    private var mContent: String? = null
    private var mShareTip: String? = null
    private var mWalletDownLoad: WalletDownLoad? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_acticle_info)
        initIntent()
        initData()
        initObserver()
    }

    override fun initObserver() {
        super.initObserver()
        marketNewsViewModel.getArticle.observe(this, Observer{
            if (it.isSucceed) {
                val mArticle = it.data()
                if (null != mArticle) {
                    mContent = mArticle.content
                    tv_acticle_info_title.text = mArticle.title
                    tv_acticle_info_source.text = mArticle.source
                    // create_time is in seconds and is scaled to milliseconds before formatting,
                    // so 1500000000 becomes 1500000000000.
                    tv_acticle_info_time.text = ToolUtils.getMilliToDateLong(mArticle.create_time * 1000)
                    // showWebview reads mContent, which must be assigned first, as on the line
                    // above.
                    showWebview(wv_article_info_detail)
                    Glide.with(this).load(mArticle.logo_pic).into(iv_detail_tip)
                }
            } else {
                toast(it.error())
            }
        })
    }

    override fun initIntent() {
        super.initIntent()
        try {
            val intent = this.intent
            if (intent.extras != null) {
                // Bundle.getInt returns 0 for a missing key, so an absent id requests article 0.
                type = intent.extras!!.getInt(DETAIL_TYPE)
                articleId = intent.extras!!.getInt(DETAIL_ID)
                mShareTip = getString(R.string.news_article)
                marketNewsViewModel.getArticle(articleId)
            }
        } catch (e: Exception) {

        }
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    fun showWebview(webView: WebView) {
        val settings = webView.settings
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //支持js
        settings.javaScriptEnabled = true
        // Remote WebView debugging is turned on only for debuggable builds on API 19 or higher,
        // where this call exists.
        if (Build.VERSION.SDK_INT >= 19 && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // After each page load, this script walks every img element. It passes each src to
                // imagelistner.readImageUrl and makes a click call imagelistner.openImage.
                webView.loadUrl("javascript:(function () {\n    var objs = document.getElementsByTagName(\"img\");\n    for (var i = 0; i < objs.length; i++) {\n        window.imagelistner.readImageUrl(objs[i].src);\n        objs[i].onclick = function () {\n            window.imagelistner.openImage(this.src);\n        }\n    }\n})()")
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Allows mixed HTTP and HTTPS content in compatibility mode, on API 21 or higher where
            // the setting exists.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Caps image and video width and forces the text colour on paragraphs and strong tags. '<p
        // style="' is rewritten before '<p>' so that paragraphs rewritten by the second step do
        // not get the colour twice. For example, "<p>Hi</p>" becomes '<p style="color:
        // #333649;">Hi</p>'. A null mContent returns before anything loads.
        val content = mContent?.replace("<img", "<img style='max-width:100%;height:auto;'")
                ?.replace("<video", "<video style='max-width:100%;height:auto;'")
                ?.replace("<p style=\"", "<p style=\"color: #333649;")
                ?.replace("<p>", "<p style=\"color: #333649;\">")
                ?.replace("<strong", "<strong style=\"color: #333649;\" ")
                ?: return
        // With a null base URL, the HTML is loaded as a UTF-8 string.
        webView.loadDataWithBaseURL(
                null, content, "text/html", "UTF-8", null)
    }

}
