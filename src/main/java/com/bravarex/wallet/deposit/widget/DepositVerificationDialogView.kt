package com.bravarex.wallet.deposit.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.bravarex.base.ui.widget.VerificationCodeView
import com.bravarex.wallet.R

/**
 * 支付密码框: shows itself as it is made and asks for the 6-digit pay password, for the amount given when that
 * is shown. Once all six digits are in, it closes and hands them on.
 */
class DepositVerificationDialogView(context: Context, amount: String, type: Int) : Dialog(context) {

    private var listener: ((String, DepositVerificationDialogView) -> Unit)? = null

    init {
        setContentView(R.layout.dialog_deposit_verification)
        findViewById<TextView>(R.id.tv_amount).text = amount
        findViewById<VerificationCodeView>(R.id.ll_pwd).setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            override fun onFocusChange() {}

            override fun onComplete(content: String?) {
                dismiss()
                listener?.invoke(content ?: "", this@DepositVerificationDialogView)
            }
        })
        show()
    }

    fun setShowAmount(show: Boolean) {
        findViewById<View>(R.id.tv_amount).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setVerificationFinishListener(listener: (String, DepositVerificationDialogView) -> Unit) {
        this.listener = listener
    }
}
