package com.bravarex.wallet.net.api

import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.request.response.HttpResponse
import retrofit2.http.GET

/**
 * 钱包后台接口
 */
interface BService {

    @GET("coin/recommend")
    suspend fun getRecCoinList(): HttpResponse<List<Coin>>

    @GET("host")
    suspend fun getHost(): HttpResponse<String>
}
