/*
 * Lets the user pick a verification entry and shows the current verification status. onCreate runs
 * initView, initListener, initObserver and then initData, so the observer is attached before
 * getVerify starts the request. On a successful result, the observer shows one of four panels for
 * the status code and fills the verified fields when detail is present. On a failed result it
 * toasts the error. On channel 13 the top and bottom images and texts are swapped, and so are the
 * activities the two entries open, so each image still leads to its matching screen.
 */
package com.bravarex.wallet.ui.activity.verify

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bravarex.wallet.R
import com.bravarex.wallet.WalletDifferent
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.WalletHelper
import com.bravarex.wallet.vm.VerifyViewModel
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.activity_choose_verify_type.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject

class ChooseVerifyTypeActivity : KtBaseActivity() {


    /**
     * Verify 的 ViewModel
     * */
    private val verifyViewModel by inject<VerifyViewModel>(mode = LazyThreadSafetyMode.NONE)


    /**
     * Callers pass all four panels, so only the first argument stays visible.
     */
    private fun showViews(visible: View, hideA: View, hideB: View, hideC: View) {
        visible.visibility = View.VISIBLE
        hideA.visibility = View.GONE
        hideB.visibility = View.GONE
        hideC.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        // The loading indicator is dismissed in the observer on both success and failure.
        showLoading()
        verifyViewModel.getVerify()
    }

    override fun initListener() {
        super.initListener()
        iv_top.setOnClickListener {
            // On channel 13 this opens ManualVerifyActivity; on other channels it opens
            // DomesticVerifyActivity. This mirrors the image swap in initView.
            if (WalletDifferent.getChannelId() == 13) {
                startActivity<ManualVerifyActivity>()
            } else {
                startActivity<DomesticVerifyActivity>()
            }
        }
        iv_bottom.setOnClickListener {
            if (WalletDifferent.getChannelId() == 13) {
                startActivity<DomesticVerifyActivity>()
            } else {
                startActivity<ManualVerifyActivity>()
            }
        }
        btn_sub_re.setOnClickListener {
            // On group thirteen this goes straight to manual verification. Otherwise it returns to
            // the not-verified panel so an entry can be chosen again.
            if (WalletHelper.isGroupThirteen()) {
                startActivity<ManualVerifyActivity>()
            } else {
                showViews(ll_verify_no, ll_verify_refuse, ll_verify_ok, ll_verify_wait)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        verifyViewModel.getVerify.observe(this, Observer {
            dismiss()
            if (it.isSucceed()) {
                if (null != it.data()) {
                    // show the panel matching the verification status
                    when (it.data()!!.status) {
                        -2 -> {
                            showViews(ll_verify_refuse, ll_verify_no, ll_verify_ok, ll_verify_wait)
                        }
                        -1 -> {
                            // Codes -1 and 0 both show the not-verified panel. A code outside
                            // -2..2 leaves the panels as they were. For example, status 2 shows
                            // only the waiting panel.
                            showViews(ll_verify_no, ll_verify_wait, ll_verify_ok, ll_verify_refuse)
                        }
                        0 -> {
                            showViews(ll_verify_no, ll_verify_wait, ll_verify_ok, ll_verify_refuse)
                        }
                        2 -> {
                            showViews(ll_verify_wait, ll_verify_no, ll_verify_ok, ll_verify_refuse)
                        }
                        1 -> {
                            showViews(ll_verify_ok, ll_verify_no, ll_verify_wait, ll_verify_refuse)
                        }
                    }
                    // Detail is optional. Without it, the verified name, card and country fields
                    // keep their layout values.
                    it.data()!!.detail?.let {
                        tv_verifyed_name.text = it.name
                        tv_verifyed_cardid.text = it.cardid
                        tv_verifyed_country.text = it.country
                    }
                }
            } else {
                toast(it.error())
            }
        })

    }

    override fun initView() {
        super.initView()
        // channel 13 swaps the two verification entries
        if (WalletDifferent.getChannelId() == 13) {
            iv_top.setImageResource(R.mipmap.bg_verify_other)
            iv_bottom.setImageResource(R.mipmap.bg_verify_china)
            tv_top.text = getString(com.bravarex.wallet.R.string.verify_ja)
            tv_bottom.text = getString(com.bravarex.wallet.R.string.verify_china)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and the listeners touch the synthetic views.
        setContentView(R.layout.activity_choose_verify_type)
        setTitle(R.string.real_verify)
        initView()
        initListener()
        initObserver()
        initData()

    }
}
