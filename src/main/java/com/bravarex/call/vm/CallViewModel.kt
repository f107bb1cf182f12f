/*
 * Runs each call request in the view model's coroutine scope and publishes the repository's result
 * to a matching LiveData. Screens observe the read-only side, and only this class writes to it.
 */
package com.bravarex.call.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.net.HttpResult
import com.bravarex.call.bean.Balance
import com.bravarex.call.bean.CoinNumber
import com.bravarex.call.bean.SupportCoin
import com.bravarex.call.repo.CallRepository
import kotlinx.coroutines.launch

/**
 * Each function starts its own coroutine, so repeated calls run side by side and the last to
 * finish sets the value. All of them stop when the view model is cleared.
 */
class CallViewModel constructor(
    private val callRepository: CallRepository
) : ViewModel() {

    private val _getBalance = MutableLiveData<HttpResult<Balance>>()
    /**
     * The property and the function getBalance() share a name, which Kotlin allows. The property
     * is what gets observed.
     */
    val getBalance: LiveData<HttpResult<Balance>> = _getBalance

    private val _supportCurrencys = MutableLiveData<HttpResult<List<SupportCoin>>>()
    val supportCurrencys: LiveData<HttpResult<List<SupportCoin>>> = _supportCurrencys

    private val _currencyDetail = MutableLiveData<HttpResult<CoinNumber>>()
    val currencyDetail: LiveData<HttpResult<CoinNumber>> = _currencyDetail

    private val _recharge = MutableLiveData<HttpResult<Any>>()
    val recharge: LiveData<HttpResult<Any>> = _recharge

    private val _call = MutableLiveData<HttpResult<Any>>()
    val call: LiveData<HttpResult<Any>> = _call

    fun getBalance() {
        // viewModelScope runs on the main thread, so setting value directly is allowed here.
        viewModelScope.launch { _getBalance.value = callRepository.getBalance() }
    }

    fun supportCurrencys() {
        viewModelScope.launch { _supportCurrencys.value = callRepository.supportCurrencys() }
    }

    fun currencyDetail(currency: String, callMoney: String) {
        viewModelScope.launch { _currencyDetail.value = callRepository.currencyDetail(currency, callMoney) }
    }

    fun recharge(id: Int, payPassword: String) {
        viewModelScope.launch { _recharge.value = callRepository.recharge(id, payPassword) }
    }

    /**
     * The location goes to the service as the strings given; CallingActivity sends both as empty.
     */
    fun call(called: String, longitude: String, latitude: String) {
        viewModelScope.launch { _call.value = callRepository.call(called, longitude, latitude) }
    }
}
