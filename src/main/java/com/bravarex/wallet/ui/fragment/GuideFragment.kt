/*
 * Shows one guide page, chosen by an index string argument. The last page shows a button that
 * starts MainActivity and closes the guide.
 */
package com.bravarex.wallet.ui.fragment

import android.os.Bundle
import android.view.View
import com.bravarex.wallet.R
import com.bravarex.wallet.ui.activity.MainActivity
import com.bravarex.wallet.ui.base.KtBaseFragment
import kotlinx.android.synthetic.main.fragment_guide.*
import org.jetbrains.anko.startActivity

/**
 * 引导页: one page of the guide; the last one goes on to the main screen.
 */
class GuideFragment : KtBaseFragment() {

    companion object {
        private const val INDEX = "index"
        private val PAGES = intArrayOf(R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3)

        /**
         * The index is kept as a string and parsed to an int only when the view is created.
         */
        fun newInstance(index: String): GuideFragment {
            val fragment = GuideFragment()
            fragment.arguments = Bundle().apply { putString(INDEX, index) }
            return fragment
        }
    }

    override fun getLayout(): Int = R.layout.fragment_guide

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expects "0" to "2"; a non-number throws NumberFormatException, and a value out of range
        // throws ArrayIndexOutOfBoundsException.
        val index = requireArguments().getString(INDEX)!!.toInt()
        iv_guide.setImageResource(PAGES[index])
        // Only index 2, the last of three pages, shows the start button.
        if (index == PAGES.size - 1) {
            btn_guide_start.visibility = View.VISIBLE
            btn_guide_start.setOnClickListener {
                // The host activity finishes after starting the main screen, so Back does not
                // return to the guide.
                requireActivity().startActivity<MainActivity>()
                requireActivity().finish()
            }
        }
    }
}
