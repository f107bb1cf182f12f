package com.bravarex.call.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bravarex.base.deposit.CacheManager
import com.bravarex.call.R
import com.bravarex.wallet.ui.activity.NewPage

/**
 * 网络电话: the dial pad, for the logged-in deposit account that pays for the calls.
 */
class CallsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext()).apply { id = R.id.fl_calls }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.fl_calls, CallFragment.newInstance()).commit()
        }
    }

    /**
     * Calls are paid from the deposit account: without its login, asks for it and says no.
     */
    fun checkMobile(): Boolean {
        if (CacheManager.newInstance().getLogin(requireContext()) != null) {
            return true
        }
        Toast.makeText(requireContext(), R.string.call_login_first, Toast.LENGTH_SHORT).show()
        NewPage.open("/wallet/login")
        return false
    }
}
