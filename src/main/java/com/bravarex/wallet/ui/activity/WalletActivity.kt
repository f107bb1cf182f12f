/*
 * Hosts one of two fragments in the container: the wallet fragment when the local database holds
 * at least one PWallet row, and the index fragment otherwise. The choice is made in onCreate and
 * again on every new intent. Fragments are hidden and shown rather than removed, so an added
 * fragment stays attached. currentFragment records which one is visible. The activity is
 * registered on the default EventBus from onStart until onDestroy and finishes when a
 * MainCloseEvent arrives.
 */
package com.bravarex.wallet.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bravarex.wallet.R
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.event.MainCloseEvent
import com.bravarex.wallet.ui.base.KtBaseFinishActivity
import com.bravarex.wallet.ui.fragment.WalletFragment
import com.bravarex.wallet.ui.fragment.WalletIndexFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class WalletActivity: KtBaseFinishActivity() {

    // A recreated activity takes back the fragments that the system restored.
    private val walletFragment by lazy { supportFragmentManager.findFragmentByTag(WalletFragment::class.java.name) ?: WalletFragment() }
    private val walletIndexFragment by lazy { supportFragmentManager.findFragmentByTag(WalletIndexFragment::class.java.name) ?: WalletIndexFragment() }

    /**
     * The fragment that is visible in the container; replaceFragment hides it before showing the
     * next one.
     */
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setMCustomToobar(true)
        setStatusColor(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        // After recreation, this picks the restored fragment that is still visible, so show()
        // hides it instead of stacking a second one; on a fresh launch the list is empty and this
        // is null.
        currentFragment = supportFragmentManager.fragments.lastOrNull { it.id == R.id.fl_container && !it.isHidden }
        show()
    }

    override fun onDestroy() {
        super.onDestroy()
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MainCloseEvent) {
        finish()
    }

    private fun show() {
        // For example, one stored wallet gives a count of 1, so the wallet fragment is shown.
        if (LitePal.count(PWallet::class.java) > 0)
            replaceFragment(walletFragment)
        else
            replaceFragment(walletIndexFragment)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent re-checks the wallet count.
        show()
    }

    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            currentFragment?.let {
                transaction.hide(it).show(fragment)
            }
        } else {
            currentFragment?.let {
                transaction.hide(it)
            }
            // The class-name tag matches the lookup in the lazy fields, so a restored instance is
            // found again.
            transaction.add(R.id.fl_container, fragment, fragment.javaClass.name)
        }
        currentFragment = fragment
        transaction.commit()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, but unregistering happens only in
        // onDestroy, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }
}
