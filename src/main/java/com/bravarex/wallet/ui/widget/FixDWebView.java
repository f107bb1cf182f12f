/*
 * A DWebView that can be inflated from layout XML through its context-and-attributes constructor.
 */
package com.bravarex.wallet.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

public class FixDWebView extends DWebView {

    public FixDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
