/*
 * Shows the coins of the wallet in use with their balances and unit prices in the chosen currency.
 * Each time the view shows, or the fragment is shown again, refresh puts the wallet's name on
 * screen and asks coldViewModel for prices by coin name. The observer registered in onViewCreated
 * hands those prices to showCoins. showCoins reads balances off the main thread, then on the UI
 * thread diffs and replaces the contents of the list that it shares with the adapter.
 */
package com.bravarex.wallet.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravarex.wallet.R
import com.bravarex.wallet.adapter.WalletAdapter
import com.bravarex.wallet.db.entity.BaseCoin
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.ui.base.KtBaseFragment
import com.bravarex.wallet.ui.widget.swipe.SwipeMenuView
import com.bravarex.wallet.ui.widget.swipe.helper.SwipeMenuBuilder
import com.bravarex.wallet.utils.AppUtils
import com.bravarex.wallet.utils.CoinUtils
import com.bravarex.wallet.utils.WalletAdapterDiffCallBck
import com.bravarex.wallet.vm.ColdViewModel
import kotlinx.android.synthetic.main.fragment_wallet.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.inject

/**
 * 钱包首页: the coins of the wallet in use, with their balances on the chain and their prices and value in
 * the currency that money is shown in. Each time it shows, it asks the backend for the prices, then the
 * node for the balances.
 */
class WalletFragment : KtBaseFragment(), SwipeMenuBuilder {

    private val coldViewModel: ColdViewModel by inject()
    /**
     * The adapter holds this same list. It is only changed on the UI thread, right before the diff
     * is dispatched, so the adapter never sees contents that the diff does not describe.
     */
    private val coins = ArrayList<BaseCoin>()
    private lateinit var adapter: WalletAdapter

    override fun getLayout(): Int = R.layout.fragment_wallet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = WalletAdapter(requireContext(), R.layout.item_wallet_coin, coins, this)
        rv_coins.layoutManager = LinearLayoutManager(requireContext())
        rv_coins.adapter = adapter
        // A failed or empty result becomes an empty price list. Balances are still refreshed, and
        // every coin gets a countryRate of 0.
        coldViewModel.getCoinList.observe(viewLifecycleOwner, Observer { showCoins(it.data() ?: emptyList()) })
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a fragment again with show/hide does not call onResume, so this catches being
        // brought back, for example by switching tabs.
        if (!hidden) refresh()
    }

    private fun refresh() {
        // With no wallet in use, nothing is requested and the name shown before stays.
        val wallet = PWallet.getUsingWallet() ?: return
        tv_wallet_name.text = wallet.name
        coldViewModel.getCoinList(wallet.coinList.map { it.name })
    }

    private fun showCoins(prices: List<Coin>) {
        // The wallet in use is read again when the prices arrive, not taken from the refresh that
        // asked for them.
        val wallet = PWallet.getUsingWallet() ?: return
        val rate = CoinUtils.getMoneyRate()
        doAsync {
            for (coin in wallet.coinList) {
                coin.balance = AppUtils.handleBalance(coin)
                // countryRate is the unit price in the display currency. For example, a usd of 2.5
                // at a rate of 7.0 gives 17.5. A coin with no matching price gets 0.
                coin.countryRate = (prices.find { it.name == coin.name }?.usd ?: 0.0) * rate
            }
            uiThread {
                // calculateDiff runs while coins still holds the rows the adapter shows, so it
                // must come before the clear.
                val diff = DiffUtil.calculateDiff(WalletAdapterDiffCallBck(coins, wallet.coinList))
                coins.clear()
                coins.addAll(wallet.coinList)
                diff.dispatchUpdatesTo(adapter)
            }
        }
    }

    /**
     * Each call builds a new SwipeMenuView with no items, so a row's menus have width 0 and the
     * row cannot be swiped open.
     */
    override fun createLeft(): SwipeMenuView = SwipeMenuView(requireContext())

    override fun createRight(): SwipeMenuView = SwipeMenuView(requireContext())
}
