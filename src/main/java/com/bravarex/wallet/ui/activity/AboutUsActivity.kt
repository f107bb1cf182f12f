/*
 * Shows the about screen with the app name and description, then wires three taps: the terms and
 * feedback links open the "/wallet/h5" route with a page URL and title in a Bundle, and the logo
 * opens a web test screen in test mode only.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle
import android.widget.Toast
import com.bravarex.wallet.R
import com.bravarex.wallet.WalletDifferent
import com.bravarex.wallet.ui.activity.web.WebTestActivity
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.WalletUrl
import com.bravarex.wallet.utils.isTestMode
import kotlinx.android.synthetic.main.activity_about_us.*
import org.jetbrains.anko.startActivity

class AboutUsActivity : KtBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        setTitle(getString(R.string.title_about_us))
        // Listeners are attached only after setContentView, because the synthetic view properties
        // need the inflated layout.
        initListener()
        tv_app_name.text = resources.getString(R.string.app_name)
        tv_content.text = resources.getString(R.string.app_content)
    }

    override fun initListener() {
        super.initListener()
        tv_use_agreement.setOnClickListener {
            val bundle = Bundle()
            // The URL goes under "h5_url" and the title under "name", the same two keys the
            // feedback handler uses.
            bundle.putString("h5_url", WalletUrl.getTermsUrl())
            bundle.putString("name", getString(R.string.title_agreement))
            NewPage.open("/wallet/h5", bundle)
        }
        tv_use_advice.setOnClickListener {
            // Channel 3 has no feedback page
            if (WalletDifferent.channel() == 3) {
                // A short toast replaces navigation here, so no page opens.
                val toast = Toast.makeText(this, getString(R.string.not_open), Toast.LENGTH_SHORT)
                toast.show()
            } else {
                val bundle = Bundle()
                bundle.putString("h5_url", WalletUrl.getFeedbackUrl())
                bundle.putString("name", getString(R.string.my_about_us_feedback))
                NewPage.open("/wallet/h5", bundle)
            }
        }
        iv_about.setOnClickListener {
            // Outside test mode the tap does nothing.
            if (isTestMode()) {
                startActivity<WebTestActivity>()
            }
        }
    }
}
