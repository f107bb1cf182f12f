/*
 * Opens on the create button, using the default coins cached in MMKV under "defaultCoin" when
 * present, or else asking appViewModel for the recommended list. Both paths end in create. create
 * builds an HD wallet with a new mnemonic and an empty password, then lets GoManager set up its
 * coins. In the callback it makes the wallet the one in use, then opens the wallet screen and the
 * password screen. The import button opens ChooseChainActivity with type 1.
 */
package com.bravarex.wallet.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bravarex.wallet.R
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.manager.GoManager
import com.bravarex.wallet.ui.activity.ChooseChainActivity
import com.bravarex.wallet.ui.activity.MnemPasswordActivity
import com.bravarex.wallet.ui.activity.WalletActivity
import com.bravarex.wallet.ui.base.KtBaseFragment
import com.bravarex.wallet.utils.GoUtils
import com.bravarex.wallet.vm.AppViewModel
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_wallet_index.*
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject

/**
 * 钱包入口, while there is no wallet: create an HD wallet of a new mnemonic with the default coins, then
 * set its password; or import one.
 */
class WalletIndexFragment : KtBaseFragment() {

    /**
     * The observer at the bottom of onViewCreated receives the recommended-coin results that this
     * view model returns.
     */
    private val appViewModel: AppViewModel by inject()

    override fun getLayout(): Int = R.layout.fragment_wallet_index

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btn_create.setOnClickListener {
            // the default coins that the start stored, or the backend's when it hasn't
            val stored = MMKV.defaultMMKV().decodeString("defaultCoin")
            // The cached value is parsed as a JSON array of Coin. An empty string counts as not
            // cached, and the backend is asked instead.
            if (stored.isNullOrEmpty()) appViewModel.getRecCoinList() else create(Gson().fromJson(stored, Array<Coin>::class.java).toList())
        }
        btn_import.setOnClickListener {
            startActivity(Intent(requireContext(), ChooseChainActivity::class.java).putExtra("type", 1))
        }
        appViewModel.getRecCoinList.observe(viewLifecycleOwner, Observer {
            // A successful result with no data still creates a wallet, with no coins. A failure
            // only shows the error and creates nothing.
            if (it.isSucceed) create(it.data() ?: emptyList()) else requireContext().toast(it.error())
        })
    }

    private fun create(coins: List<Coin>) {
        val mnem = GoUtils.createMnem()
        val wallet = PWallet()
        wallet.name = getString(R.string.wallet_hd_name)
        wallet.type = PWallet.TYPE_NOMAL
        // no password until MnemPasswordActivity sets one
        wallet.password = ""
        wallet.mnem = mnem
        // wallet.id is read inside this callback, after initCoins has run, not before.
        GoManager().initCoins(requireActivity(), wallet, coins) {
            PWallet.setUsingWallet(wallet)
            startActivity(Intent(requireContext(), WalletActivity::class.java))
            // This is started after WalletActivity so that the password screen opens over it. The
            // mnemonic and id tell it which wallet to set a password for.
            startActivity(Intent(requireContext(), MnemPasswordActivity::class.java)
                .putExtra("pwallet_mnem", mnem).putExtra("pwallet_id", wallet.id))
        }
    }
}
