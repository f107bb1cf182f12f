/*
 * Implements WorkDataSource by passing each WorkService call through call, which runs it with
 * apiCall. A success becomes Result.Success with the response data, and anything else becomes
 * Result.Error wrapping an ApiException of the response's error text.
 */
package com.bravarex.work.data

import com.bravarex.base.net.apiCall
import com.bravarex.wallet.request.response.HttpResponse
import com.bravarex.work.data.bean.ClockInParam
import com.bravarex.work.data.bean.EditApplyParam
import com.fuzamei.common.net.Result
import com.fuzamei.common.net.rxjava.ApiException
import javax.inject.Inject

/**
 * The work data from the backend.
 */
class WorkRemoteDataSource @Inject constructor(private val service: WorkService) : WorkDataSource {

    override suspend fun clockIn(param: ClockInParam) = call { service.clockIn(param) }

    override suspend fun editApply(param: EditApplyParam) = call { service.editApply(param) }

    override suspend fun deleteRecord(id: String) = call { service.deleteRecord(id) }

    override suspend fun getCurrentUser() = call { service.getCurrentUser() }

    override suspend fun getClockInRecords() = call { service.getClockInRecords() }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : Any> call(block: suspend () -> HttpResponse<T>): Result<T> {
        val result = apiCall(block)
        // When a successful response has no data, a bare Any() stands in for it. For example, a
        // successful deleteRecord with no body still returns Result.Success.
        return if (result.isSucceed()) Result.Success(result.data() ?: Any() as T) else Result.Error(ApiException(result.error()))
    }
}
