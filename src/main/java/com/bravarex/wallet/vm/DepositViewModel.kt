/*
 * Runs the deposit account's scan-to-pay through DepositRepository and the explorer link lookup
 * through BService, publishing each outcome as an HttpResult in its own LiveData. Scan-to-pay
 * launches its own coroutine and sets the repository's result directly, while the explorer lookup
 * hands its service call and target LiveData to callInto.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.callInto
import com.bravarex.wallet.bean.BrowserBean
import com.bravarex.wallet.db.entity.ScanPay
import com.bravarex.wallet.net.api.BService
import com.bravarex.wallet.repo.DepositRepository
import kotlinx.coroutines.launch

/**
 * 存管账户
 */
class DepositViewModel constructor(
    private val depositRepository: DepositRepository,
    private val bService: BService
) : ViewModel() {

    private val _getBrowserUrl = MutableLiveData<HttpResult<BrowserBean>>()
    val getBrowserUrl: LiveData<HttpResult<BrowserBean>> = _getBrowserUrl

    private val _scanRecharge = MutableLiveData<HttpResult<ScanPay>>()
    val scanRecharge: LiveData<HttpResult<ScanPay>> = _scanRecharge

    /**
     * 扫码支付 of an order from the deposit account, with the pay password
     */
    fun scanRecharge(addr: String, coin: String, amount: String, url: String, id: String, payPassword: String, sign: String) {
        viewModelScope.launch {
            // Set from viewModelScope's main dispatcher, as LiveData.value requires. Each call
            // starts a fresh coroutine, and all seven arguments pass through unchanged.
            _scanRecharge.value = depositRepository.scanRecharge(addr, coin, amount, url, id, payPassword, sign)
        }
    }

    /**
     * 区块浏览器: the page of the platform's explorer that a transaction id is added to
     */
    fun getBrowserUrl(platform: String) = callInto(_getBrowserUrl) { bService.getBrowserUrl(platform) }
}
