// Stand-in for DIDialogFragment of the maker's component library (com.fuzamei.componentservice, not
// published): a dialog fragment whose members Dagger injects as it is attached, through its activity.
package com.fuzamei.componentservice.base

import android.content.Context
import androidx.fragment.app.DialogFragment

abstract class DIDialogFragment : DialogFragment() {

    /** the activity that injects its dialog fragments' members */
    interface Injector {
        fun inject(fragment: DIDialogFragment)
    }

    override fun onAttach(context: Context) {
        (context as Injector).inject(this)
        super.onAttach(context)
    }
}
