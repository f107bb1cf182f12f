/*
 * A numeric field that masks each digit, takes at most six, and reports the code to a listener
 * each time it holds exactly six digits.
 */
package com.bravarex.base.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 验证码输入框: takes a code of six digits, hidden as it is typed, and reports it once all six are in.
 */
class VerificationCodeView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    interface OnCodeFinishListener {
        fun onFocusChange()

        fun onComplete(content: String?)
    }

    private var listener: OnCodeFinishListener? = null

    init {
        // The password variation shows dots instead of the digits typed.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // Typed or pasted text beyond six characters is cut off, so the length never exceeds six.
        filters = arrayOf(InputFilter.LengthFilter(LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This fires on every edit that leaves six digits, so deleting one digit and
                // typing another reports a new code each time.
                if (s?.length == LENGTH) listener?.onComplete(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // This fires both when the field gains focus and when it loses it. Events before a
        // listener is set are dropped.
        setOnFocusChangeListener { _, _ -> listener?.onFocusChange() }
    }

    fun setOnCodeFinishListener(listener: OnCodeFinishListener) {
        this.listener = listener
    }

    companion object {
        private const val LENGTH = 6
    }
}
