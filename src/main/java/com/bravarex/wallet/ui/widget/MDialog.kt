package com.bravarex.wallet.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.bravarex.wallet.R

/**
 * 确认框: a title with cancel (0) and OK (1); type 10 asks for a password in et_input, and only its OK calls the listener.
 */
class MDialog(context: Context, type: Int) : Dialog(context) {

    interface DialogListener {
        fun whichClick(which: Int)
    }

    private var listener: DialogListener? = null

    init {
        setContentView(R.layout.dialog_m)
        findViewById<View>(R.id.et_input).visibility = if (type == 10) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_cancel).setOnClickListener { if (type == 10) dismiss() else click(0) }
        findViewById<View>(R.id.btn_ok).setOnClickListener { click(1) }
    }

    private fun click(which: Int) {
        listener?.whichClick(which)
        dismiss()
    }

    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    fun setDialogListener(listener: DialogListener) {
        this.listener = listener
    }
}
