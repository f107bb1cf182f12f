/*
 * Retrofit suspend endpoints of the wallet backend, for coins, markets, articles, flashes, notices
 * and downloads. Each returns the backend's HttpResponse envelope as is, so the caller checks its
 * code. ColdRepository is one caller, and it wraps the call in apiCall. Paths are relative to the
 * base URL of the Retrofit instance, and no method here has a token parameter.
 */
package com.bravarex.wallet.net.api

import com.bravarex.wallet.bean.BannerBean
import com.bravarex.wallet.bean.BrowserBean
import com.bravarex.wallet.bean.MarketCoinBean
import com.bravarex.wallet.bean.explore.ExploreBean
import com.bravarex.wallet.db.entity.Article
import com.bravarex.wallet.db.entity.Articles
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.db.entity.Flashs
import com.bravarex.wallet.db.entity.Notice
import com.bravarex.wallet.db.entity.Notices
import com.bravarex.wallet.request.response.HttpResponse
import com.bravarex.wallet.request.response.model.WalletDownLoad
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 钱包后台接口
 */
interface BService {

    @GET("coin/recommend")
    suspend fun getRecCoinList(): HttpResponse<List<Coin>>

    /** the chains that a wallet can hold, as their main coins */
    @GET("coin/chains")
    suspend fun getSupportedChain(): HttpResponse<List<Coin>>

    /**
     * platform is sent as given, and the reply is a single BrowserBean.
     */
    @GET("coin/browser")
    suspend fun getBrowserUrl(@Query("platform") platform: String): HttpResponse<BrowserBean>

    /**
     * The data is one plain string.
     */
    @GET("host")
    suspend fun getHost(): HttpResponse<String>

    /** names: comma-separated coin names */
    @GET("coin/list")
    suspend fun getCoinList(@Query("names") names: String): HttpResponse<List<Coin>>

    @GET("banner")
    suspend fun getBanner(@Query("type") type: Int): HttpResponse<List<BannerBean>>

    @GET("explore")
    suspend fun getExploreList(): HttpResponse<List<ExploreBean>>

    /**
     * Sent as form fields. removeOptionalCoin takes the same four, so a coin is named by symbol
     * and platform within the list for that device_code and platform_id.
     */
    @FormUrlEncoded
    @POST("market/optional/add")
    suspend fun addOptionalCoin(@Field("symbol") symbol: String, @Field("platform") platform: String,
                                @Field("device_code") device_code: String, @Field("platform_id") platform_id: Int): HttpResponse<String>

    @FormUrlEncoded
    @POST("market/optional/remove")
    suspend fun removeOptionalCoin(@Field("symbol") symbol: String, @Field("platform") platform: String,
                                   @Field("device_code") device_code: String, @Field("platform_id") platform_id: Int): HttpResponse<String>

    /**
     * data_value and sort_value pass through as strings. getOptionalList takes the same pair.
     */
    @GET("market/coins")
    suspend fun getCoinsList(@Query("exchange") exchange: String, @Query("device_code") device_code: String, @Query("page") page: Int,
                             @Query("data_value") data_value: String, @Query("sort_value") sort_value: String,
                             @Query("platform_id") platform_id: Int): HttpResponse<MarketCoinBean>

    /**
     * Returns the tickers alone, not wrapped in a MarketCoinBean page.
     */
    @GET("market/hot")
    suspend fun getHotCoins(): HttpResponse<List<MarketCoinBean.TickerBean>>

    @GET("market/optional")
    suspend fun getOptionalList(@Query("device_code") device_code: String, @Query("page") page: Int, @Query("platform_id") platform_id: Int,
                                @Query("data_value") data_value: String, @Query("sort_value") sort_value: String): HttpResponse<MarketCoinBean>

    @GET("articles/{id}")
    suspend fun getArticle(@Path("id") id: Int): HttpResponse<Article>

    /**
     * Paged by page and size, as getflashs is. getNoticeList calls its page size limit instead.
     */
    @GET("articles")
    suspend fun getArticles(@Query("page") page: Int, @Query("size") size: Int): HttpResponse<Articles>

    @GET("flashs")
    suspend fun getflashs(@Query("page") page: Int, @Query("size") size: Int): HttpResponse<Flashs>

    @GET("download")
    suspend fun getWalletDownLoad(@Query("platform_id") platform_id: Int): HttpResponse<WalletDownLoad>

    @GET("notices/{id}")
    suspend fun getNoticeDetail(@Path("id") id: Int): HttpResponse<Notice>

    @GET("notices")
    suspend fun getNoticeList(@Query("page") page: Int, @Query("limit") limit: Int, @Query("type") type: Int): HttpResponse<Notices>
}
