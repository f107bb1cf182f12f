/*
 * Shows a build-channel-specific web page in a FixDWebView inside a fragment and passes scan
 * results back to page script. onViewCreated calls loadUrl, which hands the web view to the host
 * activity for setup and then loads the page, and wires the refresh and back buttons to that same
 * view. EventBus registration happens in onStart and removal in onDestroy, so CaptureEvent posts
 * reach onMessageEvent on the main thread while the fragment is registered. The shared
 * LOADURL_TYPE flag lets onHiddenChanged reload the page when the fragment is shown again.
 */
package com.bravarex.wallet.ui.activity.web

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bravarex.wallet.R
import com.bravarex.wallet.WalletDifferent
import com.bravarex.wallet.event.CaptureEvent
import com.bravarex.wallet.ui.activity.CaptureCustomActivity
import com.bravarex.wallet.ui.base.BaseWebActivity
import com.bravarex.wallet.ui.base.KtBaseFragment
import com.bravarex.wallet.ui.widget.FixDWebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import wendu.dsbridge.CompletionHandler

class KTBaseWebFragment : KtBaseFragment() {

    /**
     * Callback that receives scanned text in onMessageEvent; while it is null, scan results are
     * dropped.
     */
    private var mScanFunction: CompletionHandler<String>? = null

    override fun getLayout(): Int {
        return R.layout.activity_web_fragment
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the web view can still be reached through view.
        view?.findViewById<FixDWebView>(R.id.dweb)?.clearCache(true)
        super.onDestroyView()
    }

    /**
     * Requires the host activity to be a BaseWebActivity, otherwise the cast throws; channels not
     * matched below load an empty string.
     */
    protected fun loadUrl() {

        (activity as BaseWebActivity).initWebView(requireView().findViewById(R.id.dweb))
        // The start page depends on the build channel
        val url: String = if (WalletDifferent.channelId() == 74
            || WalletDifferent.channelId() == 76
            || WalletDifferent.channelId() == 78
            || WalletDifferent.channelId() == 79
        ) {
            "https://wallet-portal.example/sqzz/#/"
        } else if (WalletDifferent.channelId() == 60) {
            "https://shop-admin.example/addons/yun_shop/?menu=#/home?i=1"
        } else if (WalletDifferent.channelId() == 82) {
            "https://shop-tech.example/addons/yun_shop/?menu=#/home?i=1"
        } else {
            ""
        }
        requireView().findViewById<FixDWebView>(R.id.dweb).loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        val webView = view?.findViewById<FixDWebView>(R.id.dweb)
        if (webView != null) {
            webView.clearCache(true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (WalletDifferent.channelId() == 51) {
            // Reloads only on channel 51, only when the fragment becomes visible, and only with
            // LOADURL_TYPE set to 2; hiding the fragment (hidden true) never reloads.
            if (LOADURL_TYPE == 2 && !hidden) {
                loadUrl()
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps repeated starts from registering this fragment twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CaptureEvent) {
        val code = event.getCode()
        val content = event.getContent()
        // Only results tagged with the capture request code reach the callback; other codes are
        // ignored.
        if (code == CaptureCustomActivity.requestCode) {
            if (mScanFunction != null) {
                mScanFunction!!.complete(content)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadUrl()
        requireView().findViewById<ImageView>(R.id.iv_refresh).setOnClickListener {
            requireView().findViewById<FixDWebView>(R.id.dweb).reload()
        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Back only moves through the web view's history; on the first page the click does
            // nothing.
            if (requireView().findViewById<FixDWebView>(R.id.dweb).canGoBack()) {
                requireView().findViewById<FixDWebView>(R.id.dweb).goBack()
            }
        }
    }

    companion object {
        /**
         * Shared by every instance through the companion object; it starts at 0, so
         * onHiddenChanged reloads only after something sets it to 2.
         */
        var LOADURL_TYPE = 0
    }

}
