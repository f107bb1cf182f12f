/*
 * A two-button message dialog built by chained setters that return the dialog itself. The setters
 * only store text and a listener, and onCreateView applies them, so they must be called before
 * showDialog. The left button hides itself when its text is empty. Each button calls the listener
 * and then dismisses the dialog, and the right button goes through onRight so that subclasses can
 * change when the dialog closes.
 */
package com.bravarex.wallet.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bravarex.wallet.R

/**
 * 通用对话框: a message with a left and a right button.
 */
open class CommonDialogFragment : DialogFragment() {

    interface OnButtonClickListener {
        fun onRightButtonClick(v: View)

        fun onLeftButtonClick(v: View)
    }

    private var result = ""
    private var leftText = ""
    private var rightText = ""
    /**
     * This is protected so that subclasses overriding onRight can call the same listener.
     */
    protected var listener: OnButtonClickListener? = null

    fun setResult(result: String) = apply { this.result = result }

    fun setLeftButtonStr(left: String) = apply { leftText = left }

    fun setRightButtonStr(right: String) = apply { rightText = right }

    fun setOnButtonClickListener(listener: OnButtonClickListener) = apply { this.listener = listener }

    fun showDialog(tag: String, manager: FragmentManager) {
        show(manager, tag)
    }

    open fun getLayout(): Int = R.layout.dialog_common

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayout(), container, false)
        // The safe call lets a subclass layout without tv_result still be used.
        view.findViewById<TextView>(R.id.tv_result)?.text = result
        view.findViewById<Button>(R.id.btn_left).apply {
            text = leftText
            // Empty left text removes the button from the layout, which is how a single-button
            // dialog is made.
            visibility = if (leftText.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener {
                listener?.onLeftButtonClick(it)
                dismiss()
            }
        }
        view.findViewById<Button>(R.id.btn_right).apply {
            text = rightText
            // Unlike the left button, the right one stays visible even with empty text.
            setOnClickListener { onRight(it) }
        }
        return view
    }

    /**
     * Subclasses override this to decide whether the dialog closes after the listener runs.
     */
    protected open fun onRight(v: View) {
        listener?.onRightButtonClick(v)
        dismiss()
    }
}
