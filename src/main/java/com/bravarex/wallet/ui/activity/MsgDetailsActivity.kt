/*
 * Shows one notice, whose id comes from the "key_id" extra. The activity observes
 * MsgViewModel.getNotice and then asks the view model for that id. A success fills the title, time
 * and content views, and a failure shows the error as a toast.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle

import androidx.lifecycle.Observer

import butterknife.ButterKnife

import com.bravarex.wallet.R
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.vm.MsgViewModel

import kotlinx.android.synthetic.main.activity_msg_details.*

import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject

class MsgDetailsActivity : KtBaseActivity() {

    private val msgViewModel by inject<MsgViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg_details)
        ButterKnife.bind(this)
        initIntent()
    }

    override fun initIntent() {
        super.initIntent()
        val id = intent.getIntExtra("key_id", -1)
        // A successful result with null data leaves the views unchanged.
        msgViewModel.getNotice.observe(this, Observer{
            if (it.isSucceed) {
                val notice = it.data()
                if (null != notice) {
                    tv_titles.text = notice.title
                    tv_time.text = notice.create_time
                    tv_content.text = notice.content
                }
            } else {
                toast(it.error())
            }
        })
        // The request goes out only after the observer is attached, and a missing extra sends -1.
        msgViewModel.getNoticeDetail(id)
    }
}
