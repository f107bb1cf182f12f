/*
 * Fetches the recommended coins and the server host list from BService and publishes each result
 * in its own LiveData for screens to observe. Each fetch starts a new coroutine in viewModelScope,
 * which is cancelled when the ViewModel is cleared. When two fetches of one kind are in flight,
 * both write, so the one that finishes later is what observers keep.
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

class AppViewModel constructor(
    private val bService: BService
) : ViewModel() {

    private val _getRecCoinList = MutableLiveData<HttpResult<List<Coin>>>()
    val getRecCoinList: LiveData<HttpResult<List<Coin>>> = _getRecCoinList

    private val _getHost = MutableLiveData<HttpResult<String>>()
    val getHost: LiveData<HttpResult<String>> = _getHost

    /**
     * 推荐币种
     */
    fun getRecCoinList() {
        viewModelScope.launch {
            _getRecCoinList.value = apiCall { bService.getRecCoinList() }
        }
    }

    /**
     * 加密的服务器地址列表
     */
    fun getHost() {
        viewModelScope.launch {
            _getHost.value = apiCall { bService.getHost() }
        }
    }
}
