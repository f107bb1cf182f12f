package com.bravarex.base.net

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.wallet.R
import com.bravarex.wallet.base.IApplication
import com.bravarex.wallet.request.response.HttpResponse
import java.io.IOException
import kotlinx.coroutines.launch

/**
 * Runs a service call: code 200 or 0 is success, any other code fails with the server's message, and a
 * call that doesn't reach the server fails with the network error.
 */
suspend fun <T : Any> apiCall(block: suspend () -> HttpResponse<T>): HttpResult<T> {
    return try {
        val response = block()
        if (response.code == 200 || response.code == 0) {
            HttpResult.success(response.data)
        } else {
            HttpResult.error(response.message ?: "")
        }
    } catch (e: IOException) {
        HttpResult.error(IApplication.getContext().getString(R.string.network_net_error))
    } catch (e: retrofit2.HttpException) {
        HttpResult.error(IApplication.getContext().getString(R.string.network_server_error))
    }
}

/**
 * Runs the service call in the view model's scope and publishes its result.
 */
fun <T : Any> ViewModel.callInto(into: MutableLiveData<HttpResult<T>>, block: suspend () -> HttpResponse<T>) {
    viewModelScope.launch {
        into.value = apiCall(block)
    }
}
