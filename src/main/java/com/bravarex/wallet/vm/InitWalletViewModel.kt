/*
 * Fetches from BService the chains a new or imported wallet can use and publishes them, as coins,
 * in a LiveData. Each call launches a coroutine in viewModelScope, so it stops if the ViewModel is
 * cleared, and the last call to finish sets the value.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.net.api.BService
import kotlinx.coroutines.launch

/**
 * 创建、导入钱包
 */
class InitWalletViewModel constructor(
    private val bService: BService
) : ViewModel() {

    private val _getSupportedChain = MutableLiveData<HttpResult<List<Coin>>>()
    val getSupportedChain: LiveData<HttpResult<List<Coin>>> = _getSupportedChain

    /**
     * 支持的链
     */
    fun getSupportedChain() {
        viewModelScope.launch {
            _getSupportedChain.value = apiCall { bService.getSupportedChain() }
        }
    }
}
