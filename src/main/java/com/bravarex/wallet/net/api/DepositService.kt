package com.bravarex.wallet.net.api

import com.bravarex.base.deposit.DepositLogin
import com.bravarex.wallet.request.response.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 存管后台接口
 */
interface DepositService {

    @FormUrlEncoded
    @POST("user/login")
    suspend fun login(@Field("account") account: String, @Field("password") password: String): HttpResponse<DepositLogin>
}
