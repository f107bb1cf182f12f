/*
 * A themed fingerprint prompt on dialog_touch_id. Its two buttons report 0 or 1 to the listener
 * and dismiss the dialog. The owner reports what the sensor did by calling showPasswordPay,
 * startIconShackAnimation or showError, which change the tip text while the dialog stays open.
 */
package com.bravarex.wallet.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.bravarex.wallet.R

/**
 * 指纹验证: asks for a fingerprint while the sensor listens; cancel (0), or the pay password instead (1).
 */
class TouchIdDialog(context: Context, theme: Int) : Dialog(context, theme) {

    interface DialogListener {
        fun whichClick(index: Int)
    }

    /**
     * With no listener set, the buttons only dismiss the dialog.
     */
    private var listener: DialogListener? = null

    init {
        setContentView(R.layout.dialog_touch_id)
        findViewById<View>(R.id.btn_cancel).setOnClickListener { click(0) }
        findViewById<View>(R.id.btn_password_pay).setOnClickListener { click(1) }
    }

    private fun click(index: Int) {
        listener?.whichClick(index)
        dismiss()
    }

    fun setDialogListener(listener: DialogListener) {
        this.listener = listener
    }

    /** whether paying with the pay password is offered instead */
    fun showPasswordPay(show: Boolean) {
        findViewById<View>(R.id.btn_password_pay).visibility = if (show) View.VISIBLE else View.GONE
        // This also resets the tip to the touch prompt, so calling it after a failed try clears
        // the retry text.
        findViewById<TextView>(R.id.tv_touch_tip).setText(R.string.finger_pay_touch)
    }

    /** a finger that didn't match: the icon shakes */
    fun startIconShackAnimation() {
        findViewById<TextView>(R.id.tv_touch_tip).setText(R.string.finger_pay_try_again)
        // With CycleInterpolator(3), the 0-to-20 px move swings the icon up to 20 px to each side
        // three times within 400 ms and ends where it started.
        val shake = TranslateAnimation(0f, 20f, 0f, 0f)
        shake.duration = 400
        shake.interpolator = CycleInterpolator(3f)
        findViewById<View>(R.id.iv_touch_id).startAnimation(shake)
    }

    fun showError() {
        // The dialog stays open after the error. Closing it is left to the buttons or the owner.
        findViewById<TextView>(R.id.tv_touch_tip).setText(R.string.finger_pay_failed)
    }
}
