/*
 * Base fragment that inflates the layout its subclass names in getLayout.
 */
package com.bravarex.wallet.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class KtBaseFragment : Fragment() {

    abstract fun getLayout(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached here, because the fragment manager adds it to the container.
        return inflater.inflate(getLayout(), container, false)
    }
}
