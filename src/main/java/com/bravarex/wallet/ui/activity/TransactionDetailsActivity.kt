/*
 * Shows one transfer's amount, sender, recipient, fee, time and hash. It reads the transfer and
 * its coin from serializable extras keyed by their class names.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle
import com.bravarex.wallet.R
import com.bravarex.wallet.bean.go.Transactions
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.common.TimeUtils
import kotlinx.android.synthetic.main.activity_transaction_details.*

/**
 * 交易详情 of the transfer in the extra "Transactions", of the coin in the extra "Coin".
 */
class TransactionDetailsActivity : KtBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_details)
        setTitle(R.string.transaction_details)
        // The keys are "Transactions" and "Coin", and a missing extra fails the cast and throws.
        val tx = intent.getSerializableExtra(Transactions::class.java.simpleName) as Transactions
        val coin = intent.getSerializableExtra(Coin::class.java.simpleName) as Coin
        tv_value.text = getString(R.string.transaction_value, tx.value, coin.name)
        tv_from.text = getString(R.string.transaction_from, tx.from)
        tv_to.text = getString(R.string.transaction_to, tx.to)
        tv_fee.text = getString(R.string.transaction_fee, tx.fee)
        // blocktime is scaled by 1000 before formatting, so 90 becomes 90000.
        tv_time.text = getString(R.string.transaction_time, TimeUtils.formatTime(tx.blocktime * 1000))
        tv_hash.text = getString(R.string.transaction_hash, tx.txid)
    }
}
