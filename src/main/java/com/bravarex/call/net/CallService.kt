package com.bravarex.call.net

import com.bravarex.call.bean.Balance
import com.bravarex.call.bean.CoinNumber
import com.bravarex.call.bean.SupportCoin
import com.bravarex.wallet.request.response.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 网络电话接口, for the logged-in deposit account.
 */
interface CallService {

    /** what call_money of call credit costs in the currency: an order to pay with recharge */
    @GET("call/currency-detail")
    suspend fun currencyDetail(@Query("currency") currency: String, @Query("call_money") call_money: String): HttpResponse<CoinNumber>

    @GET("call/currencys")
    suspend fun supportCurrencys(): HttpResponse<List<SupportCoin>>

    /** pays the order id from the deposit account */
    @FormUrlEncoded
    @POST("call/recharge")
    suspend fun recharge(@Field("id") id: Int, @Field("pay_password") pay_password: String): HttpResponse<Any>

    @FormUrlEncoded
    @POST("call/call")
    suspend fun call(@Field("called") called: String, @Field("longitude") longitude: String,
                     @Field("latitude") latitude: String): HttpResponse<Any>

    @GET("call/balance")
    suspend fun getBalance(): HttpResponse<Balance>
}
