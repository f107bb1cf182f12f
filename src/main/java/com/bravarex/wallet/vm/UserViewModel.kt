package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.deposit.DepositLogin
import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.net.api.DepositService
import kotlinx.coroutines.launch

/**
 * 存管用户
 */
class UserViewModel constructor(
    private val depositService: DepositService
) : ViewModel() {

    private val _login = MutableLiveData<HttpResult<DepositLogin>>()
    val login: LiveData<HttpResult<DepositLogin>> = _login

    fun login(account: String, password: String) {
        viewModelScope.launch {
            _login.value = apiCall { depositService.login(account, password) }
        }
    }
}
