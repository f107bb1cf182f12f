/*
 * An AppCompatTextView made from layouts through its XML constructor. It adds no behaviour of its
 * own.
 */
package com.bravarex.wallet.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 金额: the text of an amount.
 */
public class SpecialTextView extends AppCompatTextView {

    public SpecialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
