/*
 * Retrofit suspend endpoints of the deposit backend. Each returns the HttpResponse envelope, typed
 * Any where only the code matters. Form posts send every value as a string exactly as the caller
 * formats it, so amounts and fees keep that formatting. Identity checks use uploadOcrImage for the
 * ID card and the face, getOcr to read a card upload by its mid, uploadImage for the manual
 * pictures, and identityMatch to submit the result.
 */
package com.bravarex.wallet.net.api

import com.bravarex.base.deposit.DepositLogin
import com.bravarex.base.deposit.DepositUser
import com.bravarex.wallet.db.entity.CarUser
import com.bravarex.wallet.db.entity.Contacts
import com.bravarex.wallet.db.entity.ScanPay
import com.bravarex.wallet.db.entity.TContacts
import com.bravarex.wallet.deposit.model.DepositCoinAddress
import com.bravarex.wallet.deposit.model.DepositCoinBean
import com.bravarex.wallet.deposit.model.DepositTransaction
import com.bravarex.wallet.deposit.model.DepositTransactionInfo
import com.bravarex.wallet.request.response.HttpResponse
import com.bravarex.wallet.request.response.model.AreaCode
import com.bravarex.wallet.request.response.model.CardType
import com.bravarex.wallet.request.response.model.UploadImage
import com.bravarex.wallet.request.response.model.UploadMid
import com.bravarex.wallet.request.response.model.UploadToken
import com.bravarex.wallet.request.response.model.Verify
import com.bravarex.wallet.request.response.model.VerifyOcr
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 存管后台接口. All but login need the login's token.
 */
interface DepositService {

    /**
     * Returns a DepositLogin, the type whose token DepositCoinManager compares to tell one login
     * from another.
     */
    @FormUrlEncoded
    @POST("user/login")
    suspend fun login(@Field("account") account: String, @Field("password") password: String): HttpResponse<DepositLogin>

    /**
     * The id is a Long path segment. Data is Any, since only the code tells whether the delete
     * worked.
     */
    @DELETE("contacts/{id}")
    suspend fun deleteContacts(@Path("id") id: Long): HttpResponse<Any>

    @GET("contacts/{id}")
    suspend fun getContacts(@Path("id") id: Long): HttpResponse<Contacts>

    /**
     * A lookup sent as a POST, with a body the caller builds; the RequestBody carries its own
     * content type.
     */
    @POST("contacts/by-address")
    suspend fun getContactsByAddress(@Body body: RequestBody): HttpResponse<List<TContacts>>

    @GET("contacts")
    suspend fun getContactsList(@Query("keyword") keyword: String): HttpResponse<List<Contacts>>

    /**
     * sync and update also take a caller-built RequestBody and return nothing useful in data.
     */
    @POST("contacts/sync")
    suspend fun syncContacts(@Body body: RequestBody): HttpResponse<Any>

    @POST("contacts/update")
    suspend fun updateContacts(@Body body: RequestBody): HttpResponse<Any>

    /**
     * All nine fields are strings. The pay password (payword) and code go in the same form as
     * amount and fee.
     */
    @FormUrlEncoded
    @POST("withdraw")
    suspend fun depositWithDraw(@Field("names") names: String, @Field("amount") amount: String, @Field("fee") fee: String,
                                @Field("opp_address") opp_address: String, @Field("rid") rid: String, @Field("mode") mode: String,
                                @Field("payword") payword: String, @Field("code") code: String, @Field("type") type: String): HttpResponse<Any>

    /**
     * The active and frozen amounts of one currency, as the same DepositAsset type that
     * DepositCoinBean holds.
     */
    @GET("assets/{currency}")
    suspend fun getCoinAssets(@Path("currency") currency: String): HttpResponse<DepositCoinBean.DepositAsset>

    @GET("address/{currency}")
    suspend fun getDepositCoinAddress(@Path("currency") currency: String): HttpResponse<DepositCoinAddress>

    /**
     * page and size pick the slice. The reply holds total and that page's list.
     */
    @GET("transactions")
    suspend fun getDepositTransaction(@Query("currency") currency: String, @Query("page") page: Int,
                                      @Query("size") size: Int): HttpResponse<DepositTransactionInfo>

    @GET("transactions/{id}")
    suspend fun getDepositTransactionDetail(@Path("id") id: String): HttpResponse<DepositTransaction>

    /**
     * The pay password goes with the recharge fields in one form post, and the result comes back
     * as ScanPay.
     */
    @FormUrlEncoded
    @POST("scan-recharge")
    suspend fun scanRecharge(@Field("recharge_op_addr") recharge_op_addr: String, @Field("currency") currency: String,
                             @Field("amount") amount: String, @Field("recharge_notify_url") recharge_notify_url: String,
                             @Field("recharge_sid") recharge_sid: String, @Field("pay_password") pay_password: String,
                             @Field("recharge_sign") recharge_sign: String): HttpResponse<ScanPay>

    @GET("user")
    suspend fun getUser(): HttpResponse<DepositUser>

    /** an empty value leaves that one as it is */
    @FormUrlEncoded
    @POST("user/edit")
    suspend fun editUser(@Field("username") username: String, @Field("avatar_url") avatar_url: String): HttpResponse<DepositUser>

    /** the uploaded picture's URL */
    @Multipart
    @POST("user/avatar")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part): HttpResponse<String>

    /** ends the login of that token */
    @POST("user/logout")
    suspend fun logout(@Header("Authorization") token: String): HttpResponse<Any>

    @FormUrlEncoded
    @POST("user/password")
    suspend fun setLoginPassword(@Field("password") password: String): HttpResponse<Any>

    /** type: "phone" or "email" */
    @FormUrlEncoded
    @POST("user/bind")
    suspend fun bind(@Field("type") type: String, @Field("value") value: String): HttpResponse<DepositUser>

    /** with the login password */
    @FormUrlEncoded
    @POST("pay-password/set")
    suspend fun setPayPassword(@Field("password") password: String, @Field("pay_password") pay_password: String): HttpResponse<Any>

    /**
     * Checks a pay password on its own. The data is ignored as Any.
     */
    @FormUrlEncoded
    @POST("pay-password/validate")
    suspend fun validatePayPassword(@Field("pay_password") pay_password: String): HttpResponse<Any>

    @GET("car/user")
    suspend fun carUser(): HttpResponse<CarUser>

    /**
     * Posts with no body or fields at all.
     */
    @POST("car/driver")
    suspend fun driverCertification(): HttpResponse<Any>

    @FormUrlEncoded
    @POST("car/fleet")
    suspend fun createFleet(@Field("name") name: String, @Field("contact") contact: String): HttpResponse<Any>

    @GET("verify")
    suspend fun getVerify(): HttpResponse<Verify>

    @GET("verify/upload-token")
    suspend fun getUploadToken(): HttpResponse<UploadToken>

    @Multipart
    @POST("verify/ocr-upload")
    suspend fun uploadOcrImage(@Part("appkey") appkey: RequestBody, @Part("token") token: RequestBody,
                               @Part("idtype") idtype: RequestBody, @Part file: MultipartBody.Part): HttpResponse<UploadMid>

    @GET("verify/ocr")
    suspend fun getOcr(@Query("mid") mid: String): HttpResponse<VerifyOcr>

    /**
     * The returned id is one of the two that identityMatch joins into imgids.
     */
    @Multipart
    @POST("verify/upload")
    suspend fun uploadImage(@Part file: MultipartBody.Part): HttpResponse<UploadImage>

    @GET("verify/countries")
    suspend fun getCountry(): HttpResponse<List<AreaCode>>

    @GET("verify/card-types")
    suspend fun getCardType(): HttpResponse<List<CardType>>

    /**
     * type "1": checked against the OCR of the ID card upload mid and the face upload live_mid; type "0": the
     * two pictures imgids ("front,back") wait for review
     */
    @FormUrlEncoded
    @POST("verify/identity-match")
    suspend fun identityMatch(@Field("cardtype") cardtype: String, @Field("idcard") idcard: String, @Field("name") name: String,
                              @Field("mid") mid: String, @Field("country") country: String, @Field("imgids") imgids: String,
                              @Field("type") type: String, @Field("live_mid") live_mid: String): HttpResponse<Any>
}
