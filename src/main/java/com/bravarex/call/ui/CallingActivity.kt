package com.bravarex.call.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import com.bravarex.call.R
import com.bravarex.call.vm.CallViewModel
import com.bravarex.wallet.ui.base.KtBaseActivity
import kotlinx.android.synthetic.main.activity_calling.*
import org.koin.android.ext.android.inject

/**
 * 通话中: places the call to the number of the extras and shows how it goes.
 */
class CallingActivity : KtBaseActivity() {

    companion object {
        const val FROM_KEY = "from"
        const val FROM_NOMAL = "nomal"
        const val MOBILE_KEY = "mobile"
        const val NAME_KEY = "name"
    }

    private val callViewModel: CallViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calling)
        val number = intent.getStringExtra(MOBILE_KEY) ?: ""
        tv_called.text = intent.getStringExtra(NAME_KEY) ?: number
        tv_call_state.setText(R.string.call_dialing)
        callViewModel.call.observe(this, Observer {
            if (it.isSucceed) tv_call_state.text = getString(R.string.call_connected, number)
            else tv_call_state.text = it.error()
        })
        btn_hang_up.setOnClickListener { finish() }
        // the dial pad doesn't know where the user is, so no location goes with the call
        callViewModel.call(number, "", "")
    }
}
