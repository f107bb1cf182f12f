package com.bravarex.wallet.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment of a layout, set up by its subclass through the init steps it overrides.
 */
abstract class BasesFragment : Fragment() {

    abstract fun getLayout(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayout(), container, false)
    }

    open fun initView() {}

    open fun initData() {}

    open fun initObserver() {}

    open fun initListener() {}
}
