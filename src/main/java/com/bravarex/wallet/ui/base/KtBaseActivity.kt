package com.bravarex.wallet.ui.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.Window
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.bravarex.wallet.R

open class KtBaseActivity : AppCompatActivity() {

    private var mCustomToobar = false
    @ColorInt
    private var mStatusColor: Int? = null
    private var loading: ProgressDialog? = null

    /**
     * true: the screen draws its own title, so the window has no action bar. Call before super.onCreate.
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
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        mStatusColor?.let { window.statusBarColor = it }
    }

    /**
     * The screen's own toolbar becomes its action bar, with a back icon that closes the screen.
     */
    fun setCustomToobar(toolbar: Toolbar, @DrawableRes backIcon: Int) {
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(backIcon)
        toolbar.setNavigationOnClickListener { finish() }
    }

    open fun initView() {}

    /** what differs between the builds' wallets */
    open fun configWallets() {}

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
