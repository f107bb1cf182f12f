/*
 * Loads a coin list by name through the repository and publishes the result as LiveData for the UI
 * to observe.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.repo.ColdRepository
import kotlinx.coroutines.launch

class ColdViewModel constructor(
    private val coldRepository: ColdRepository
) : ViewModel() {

    private val _getCoinList = MutableLiveData<HttpResult<List<Coin>>>()
    val getCoinList: LiveData<HttpResult<List<Coin>>> = _getCoinList

    /**
     * Each call launches a separate coroutine, so when calls overlap, whichever finishes last sets
     * the value.
     */
    fun getCoinList(names: List<String>) {
        viewModelScope.launch {
            _getCoinList.value = coldRepository.getCoinList(names)
        }
    }

}
