package com.bravarex.wallet.net.api

import com.bravarex.base.deposit.DepositLogin
import com.bravarex.wallet.db.entity.Contacts
import com.bravarex.wallet.db.entity.ScanPay
import com.bravarex.wallet.db.entity.TContacts
import com.bravarex.wallet.deposit.model.DepositCoinAddress
import com.bravarex.wallet.deposit.model.DepositCoinBean
import com.bravarex.wallet.deposit.model.DepositTransaction
import com.bravarex.wallet.deposit.model.DepositTransactionInfo
import com.bravarex.wallet.request.response.HttpResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 存管后台接口. All but login need the login's token.
 */
interface DepositService {

    @FormUrlEncoded
    @POST("user/login")
    suspend fun login(@Field("account") account: String, @Field("password") password: String): HttpResponse<DepositLogin>

    @DELETE("contacts/{id}")
    suspend fun deleteContacts(@Path("id") id: Long): HttpResponse<Any>

    @GET("contacts/{id}")
    suspend fun getContacts(@Path("id") id: Long): HttpResponse<Contacts>

    @POST("contacts/by-address")
    suspend fun getContactsByAddress(@Body body: RequestBody): HttpResponse<List<TContacts>>

    @GET("contacts")
    suspend fun getContactsList(@Query("keyword") keyword: String): HttpResponse<List<Contacts>>

    @POST("contacts/sync")
    suspend fun syncContacts(@Body body: RequestBody): HttpResponse<Any>

    @POST("contacts/update")
    suspend fun updateContacts(@Body body: RequestBody): HttpResponse<Any>

    @FormUrlEncoded
    @POST("withdraw")
    suspend fun depositWithDraw(@Field("names") names: String, @Field("amount") amount: String, @Field("fee") fee: String,
                                @Field("opp_address") opp_address: String, @Field("rid") rid: String, @Field("mode") mode: String,
                                @Field("payword") payword: String, @Field("code") code: String, @Field("type") type: String): HttpResponse<Any>

    @GET("assets/{currency}")
    suspend fun getCoinAssets(@Path("currency") currency: String): HttpResponse<DepositCoinBean.DepositAsset>

    @GET("address/{currency}")
    suspend fun getDepositCoinAddress(@Path("currency") currency: String): HttpResponse<DepositCoinAddress>

    @GET("transactions")
    suspend fun getDepositTransaction(@Query("currency") currency: String, @Query("page") page: Int,
                                      @Query("size") size: Int): HttpResponse<DepositTransactionInfo>

    @GET("transactions/{id}")
    suspend fun getDepositTransactionDetail(@Path("id") id: String): HttpResponse<DepositTransaction>

    @FormUrlEncoded
    @POST("scan-recharge")
    suspend fun scanRecharge(@Field("recharge_op_addr") recharge_op_addr: String, @Field("currency") currency: String,
                             @Field("amount") amount: String, @Field("recharge_notify_url") recharge_notify_url: String,
                             @Field("recharge_sid") recharge_sid: String, @Field("pay_password") pay_password: String,
                             @Field("recharge_sign") recharge_sign: String): HttpResponse<ScanPay>
}
