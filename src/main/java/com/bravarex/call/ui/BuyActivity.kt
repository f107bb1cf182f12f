/*
 * Loads the call balance and the currencies that can pay for calls. Ordering an amount gets a
 * priced order, paying it with the pay password clears it and reloads the balance. Each button
 * starts a view-model call, and the observers, registered first, apply the results.
 */
package com.bravarex.call.ui

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bravarex.call.R
import com.bravarex.call.vm.CallViewModel
import com.bravarex.wallet.ui.base.KtBaseActivity
import kotlinx.android.synthetic.main.activity_buy.*
import org.koin.android.ext.android.inject

/**
 * 购买通话: pays call credit with a coin of the deposit account.
 */
class BuyActivity : KtBaseActivity() {

    private val callViewModel: CallViewModel by inject()
    /**
     * The id of the priced order waiting to be paid; 0 means there is none, so pay is ignored.
     */
    private var orderId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy)
        setTitle(R.string.call_buy)
        callViewModel.getBalance.observe(this, Observer {
            it.data()?.let { balance -> tv_call_balance.text = getString(R.string.call_balance, balance.balance) }
        })
        // If the call fails, the list is empty and the spinner shows nothing, which blocks
        // ordering.
        callViewModel.supportCurrencys.observe(this, Observer { result ->
            val currencies = result.data()?.map { it.currency } ?: emptyList()
            sp_currency.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, currencies)
        })
        callViewModel.currencyDetail.observe(this, Observer {
            val order = it.data()
            // An order is taken only when the call succeeded and returned data. Otherwise the
            // server's message or the network error is shown.
            if (it.isSucceed && order != null) {
                orderId = order.id
                // This shows the coin amount the order costs, in the currency selected now.
                tv_order.text = getString(R.string.call_order, order.number, sp_currency.selectedItem)
            } else {
                Toast.makeText(this, it.error(), Toast.LENGTH_SHORT).show()
            }
        })
        callViewModel.recharge.observe(this, Observer {
            if (it.isSucceed) {
                // Clearing the order after payment means a second tap can't pay it again; the
                // balance is then reloaded.
                orderId = 0
                tv_order.text = ""
                Toast.makeText(this, R.string.call_paid, Toast.LENGTH_SHORT).show()
                callViewModel.getBalance()
            } else {
                Toast.makeText(this, it.error(), Toast.LENGTH_SHORT).show()
            }
        })
        btn_order.setOnClickListener {
            val money = et_money.text.toString()
            // Nothing is requested without a selected currency and an amount.
            if (sp_currency.selectedItem != null && money.isNotEmpty()) {
                callViewModel.currencyDetail(sp_currency.selectedItem.toString(), money)
            }
        }
        btn_pay.setOnClickListener {
            if (orderId != 0) callViewModel.recharge(orderId, et_pay_password.text.toString())
        }
        // The first loads run after the observers are registered, so their results are shown.
        callViewModel.getBalance()
        callViewModel.supportCurrencys()
    }
}
