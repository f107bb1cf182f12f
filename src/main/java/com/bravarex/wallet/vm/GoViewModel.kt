/*
 * Runs the Go wallet library's transfer history query off the main thread and turns its JSON reply
 * into an HttpResult for observers. queryTxHistoryDetail makes the blocking call on the IO
 * dispatcher, result maps the reply, and the value is set back on the main thread.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.bean.go.TxTotal
import com.bravarex.wallet.utils.GoUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Calls of the Go wallet library, which answers {"result": ...} or {"error": ...}.
 */
class GoViewModel : ViewModel() {

    private val _queryTxHistoryDetail = MutableLiveData<HttpResult<TxTotal>>()
    val queryTxHistoryDetail: LiveData<HttpResult<TxTotal>> = _queryTxHistoryDetail

    /**
     * 转账记录: count transfers from one address to another, from the index-th newest on
     */
    fun queryTxHistoryDetail(chain: String, token: String, from: String, to: String, direction: Int, count: Int, index: Int) {
        viewModelScope.launch {
            // withContext returns to viewModelScope's main dispatcher before this assignment,
            // which LiveData.value needs.
            _queryTxHistoryDetail.value = withContext(Dispatchers.IO) {
                result(GoUtils.queryTxHistoryDetail(chain, token, from, to, direction, count, index), TxTotal::class.java)
            }
        }
    }

    private fun <T : Any> result(json: String, type: Class<T>): HttpResult<T> {
        val reply = JsonParser.parseString(json).asJsonObject
        // An error field wins even when a result is also present. A reply that is not a JSON
        // object throws from asJsonObject instead.
        return if (reply.has("error")) HttpResult.error(reply.get("error").asString)
        else HttpResult.success(Gson().fromJson(reply.get("result"), type))
    }
}
