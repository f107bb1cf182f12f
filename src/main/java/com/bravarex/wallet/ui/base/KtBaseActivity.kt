package com.bravarex.wallet.ui.base

import android.app.ProgressDialog
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bravarex.wallet.R

open class KtBaseActivity : AppCompatActivity() {

    private var mCustomToobar = false
    @ColorInt
    private var mStatusColor: Int? = null
    private var loading: ProgressDialog? = null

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

    open fun initIntent() {}

    open fun initData() {}

    open fun initListener() {}

    open fun initObserver() {}

    open fun initRefresh() {}

    /**
     * The loading dialog, until dismiss().
     */
    fun showLoading() {
        val dialog = loading ?: ProgressDialog(this).apply { setMessage(getString(R.string.network_loading)) }
        loading = dialog
        dialog.show()
    }

    fun dismiss() {
        loading?.dismiss()
    }
}
