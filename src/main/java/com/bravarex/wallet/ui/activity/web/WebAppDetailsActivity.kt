package com.bravarex.wallet.ui.activity.web

import android.os.Bundle
import com.bravarex.wallet.R
import com.bravarex.wallet.ui.base.BaseWebActivity
import kotlinx.android.synthetic.main.activity_web_app_details.*

/**
 * Shows the web page of the extra "h5_url", titled by the extra "name" when there is one.
 */
class WebAppDetailsActivity : BaseWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_app_details)
        intent.getStringExtra("name")?.let { title = it }
        initWebView(dweb)
        dweb.loadUrl(intent.getStringExtra("h5_url") ?: "")
    }

    override fun onBackPressed() {
        if (dweb.canGoBack()) dweb.goBack() else super.onBackPressed()
    }
}
