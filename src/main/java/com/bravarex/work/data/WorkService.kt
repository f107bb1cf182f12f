/*
 * Retrofit interface for the attendance endpoints under work/. Every method is a suspend call that
 * returns the backend's HttpResponse wrapper. WorkModule creates it from the injected Retrofit, so
 * these relative paths resolve against that client's base URL.
 */
package com.bravarex.work.data

import com.bravarex.wallet.request.response.HttpResponse
import com.bravarex.work.data.bean.ClockInParam
import com.bravarex.work.data.bean.ClockInRecord
import com.bravarex.work.data.bean.ClockInRecordWrapper
import com.bravarex.work.data.bean.EditApplyParam
import com.bravarex.work.data.bean.WorkUser
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 考勤接口, for the logged-in account.
 */
interface WorkService {

    @POST("work/clock-in")
    suspend fun clockIn(@Body param: ClockInParam): HttpResponse<ClockInRecord>

    @POST("work/edit-apply")
    suspend fun editApply(@Body param: EditApplyParam): HttpResponse<Any>

    /**
     * The id fills the path, so id 42 becomes DELETE work/records/42.
     */
    @DELETE("work/records/{id}")
    suspend fun deleteRecord(@Path("id") id: String): HttpResponse<Any>

    @GET("work/user")
    suspend fun getCurrentUser(): HttpResponse<WorkUser>

    @GET("work/records")
    suspend fun getClockInRecords(): HttpResponse<ClockInRecordWrapper>
}
