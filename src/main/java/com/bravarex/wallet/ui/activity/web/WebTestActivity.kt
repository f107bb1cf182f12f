/*
 * Opens a typed address in the web screen through the "/wallet/h5" route.
 */
package com.bravarex.wallet.ui.activity.web

import android.os.Bundle
import com.bravarex.wallet.R
import com.bravarex.wallet.ui.activity.NewPage
import com.bravarex.wallet.ui.base.KtBaseActivity
import kotlinx.android.synthetic.main.activity_web_test.*

/**
 * 网页测试, in test mode: opens the address typed in the app's web screen.
 */
class WebTestActivity : KtBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_test)
        btn_open.setOnClickListener {
            val bundle = Bundle()
            // Trimmed, and stored under "h5_url", the extra WebAppDetailsActivity loads.
            bundle.putString("h5_url", et_url.text.toString().trim())
            NewPage.open("/wallet/h5", bundle)
        }
    }
}
