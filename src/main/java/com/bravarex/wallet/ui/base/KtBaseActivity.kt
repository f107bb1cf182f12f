package com.bravarex.wallet.ui.base

import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

open class KtBaseActivity : AppCompatActivity() {

    private var mCustomToobar = false
    @ColorInt
    private var mStatusColor: Int? = null

    /**
     * true: the screen draws its own title, so the action bar is hidden. Call before super.onCreate.
     */
    fun setMCustomToobar(customToobar: Boolean) {
        mCustomToobar = customToobar
    }

    fun setStatusColor(@ColorRes color: Int) {
        mStatusColor = ContextCompat.getColor(this, color)
    }

    fun setMStatusColor(@ColorInt color: Int) {
        mStatusColor = color
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mCustomToobar) {
            supportActionBar?.hide()
        }
        mStatusColor?.let { window.statusBarColor = it }
    }

    open fun initView() {}
}
