/*
 * Turns deposit, withdrawal, transaction-history and scan-to-pay requests into suspend functions.
 * Each one passes its arguments unchanged to DepositService inside apiCall, so callers get an
 * HttpResult rather than the raw service response. The class keeps no state beyond the injected
 * service, and no method needs another to have run first.
 */
package com.bravarex.wallet.repo

import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.db.entity.ScanPay
import com.bravarex.wallet.deposit.model.DepositCoinAddress
import com.bravarex.wallet.deposit.model.DepositCoinBean
import com.bravarex.wallet.deposit.model.DepositTransaction
import com.bravarex.wallet.deposit.model.DepositTransactionInfo
import com.bravarex.wallet.net.api.DepositService

/**
 * The service comes in through the constructor, so any DepositService implementation can be
 * supplied.
 */
class DepositRepository(private val depositService: DepositService){

    /**
     * Every withdrawal field, including the pay password and code, goes through in the order
     * received. The HttpResult<Any> result carries no typed body.
     */
    suspend fun depositWithDraw(names: String, amount: String, fee: String, opp_address: String, rid: String, mode: String, payword: String, code: String, type: String): HttpResult<Any> =
            apiCall { depositService.depositWithDraw(names, amount, fee, opp_address, rid, mode, payword, code, type) }

    suspend fun getCoinAssets(currency: String): HttpResult<DepositCoinBean.DepositAsset> =
            apiCall { depositService.getCoinAssets(currency) }

    suspend fun getDepositCoinAddress(currency: String): HttpResult<DepositCoinAddress> =
            apiCall { depositService.getDepositCoinAddress(currency) }

    /**
     * Page and size are not checked here, so any limits on them come from the service side.
     */
    suspend fun getDepositTransaction(currency: String, page: Int, size: Int): HttpResult<DepositTransactionInfo> =
            apiCall { depositService.getDepositTransaction(currency, page, size) }

    suspend fun getDepositTransactionDetail(id: String): HttpResult<DepositTransaction> =
            apiCall { depositService.getDepositTransactionDetail(id) }

    /**
     * The scanned recharge values, including recharge_sign, are forwarded as given. This method
     * does not verify the signature itself.
     */
    suspend fun scanRecharge(recharge_op_addr: String,
                             currency: String,
                             amount: String,
                             recharge_notify_url: String,
                             recharge_sid: String,
                             pay_password: String,
                             recharge_sign: String): HttpResult<ScanPay> =
            apiCall { depositService.scanRecharge(recharge_op_addr, currency, amount, recharge_notify_url, recharge_sid, pay_password, recharge_sign) }

}
