/*
 * Exposes five suspend operations that each forward their arguments unchanged to the matching
 * CallService method inside apiCall and return the resulting HttpResult. Callers get
 * currency-detail, supported-currency, recharge, call and balance results without touching the
 * service directly.
 */
package com.bravarex.call.repo

import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.call.bean.Balance
import com.bravarex.call.bean.CoinNumber
import com.bravarex.call.bean.SupportCoin
import com.bravarex.call.net.CallService

class CallRepository(private val callService: CallService) {
    suspend fun currencyDetail(currency: String, call_money: String): HttpResult<CoinNumber> {
        return apiCall {
            callService.currencyDetail(currency, call_money)
        }
    }

    suspend fun supportCurrencys(): HttpResult<List<SupportCoin>> {
        return apiCall {
            callService.supportCurrencys()
        }
    }

    suspend fun recharge(id: Int, pay_password: String): HttpResult<Any> {
        return apiCall {
            callService.recharge(id, pay_password)
        }
    }

    /**
     * called, longitude and latitude pass through as strings untouched; any formatting of the
     * coordinates is left to the caller and the service.
     */
    suspend fun call(called: String, longitude: String, latitude: String): HttpResult<Any> {
        return apiCall {
            callService.call(called, longitude, latitude)
        }
    }

    suspend fun getBalance(): HttpResult<Balance> {
        return apiCall {
            callService.getBalance()
        }
    }
}
