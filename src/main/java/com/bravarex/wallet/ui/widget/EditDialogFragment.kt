/*
 * A one-input dialog on the dialog_edit layout that reuses CommonDialogFragment's buttons, with
 * the left one always set to cancel. The title, start text, input type, line mode and length limit
 * are stored by setters and applied to et_input in onCreateView. The right button closes the
 * dialog only when the input is not empty.
 */
package com.bravarex.wallet.ui.widget

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bravarex.wallet.R

/**
 * 编辑框: a title over one input, with a cancel and a right button. The right button's listener reads etInput
 * and closes the dialog itself when it is content.
 */
class EditDialogFragment : CommonDialogFragment() {

    /**
     * It extends the parent's listener, so setOnButtonClickListener accepts either one.
     */
    interface OnButtonClickListener : CommonDialogFragment.OnButtonClickListener

    /**
     * This is assigned in onCreateView, and reading it before the view exists throws.
     */
    lateinit var etInput: EditText
    private var title = ""
    private var input = ""
    private var type = 1
    /**
     * The default 1 is InputType.TYPE_CLASS_TEXT, plain text.
     */
    private var inputType = 1
    /**
     * Int.MAX_VALUE means no practical length limit.
     */
    private var maxLength = Int.MAX_VALUE

    fun setTitle(title: String) = apply { this.title = title }

    fun setInput(input: String) = apply { this.input = input }

    /** 1: a single line */
    fun setType(type: Int) = apply { this.type = type }

    /** an android.text.InputType */
    fun setInputType(inputType: Int) = apply { this.inputType = inputType }

    fun setMaxlength(maxLength: Int) = apply { this.maxLength = maxLength }

    override fun getLayout(): Int = R.layout.dialog_edit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cancel text must be set before super builds the view, or the empty text would hide
        // the left button.
        setLeftButtonStr(getString(R.string.cancel))
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text = title
        etInput = view.findViewById(R.id.et_input)
        etInput.inputType = inputType
        etInput.isSingleLine = type == 1
        // The filter is set before setText, so the start text is cut to the limit too: with
        // maxLength 6, "12345678" shows as "123456".
        etInput.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        etInput.setText(input)
        return view
    }

    override fun onRight(v: View) {
        listener?.onRightButtonClick(v)
        // The listener runs first and can read etInput. With empty input the dialog stays open.
        if (etInput.text.isNotEmpty()) dismiss()
    }
}
