/*
 * Each suspend function passes its arguments unchanged, in the same order, to the matching
 * BService call and hands that call to apiCall, whose HttpResult is returned to the caller. The
 * repository holds no state besides the BService it is built with, so its functions can be called
 * in any order and each is one independent request. Coin lists, hot coins, articles, flash items,
 * banners, wallet download info and adding or removing optional coins all take this same path.
 */
package com.bravarex.wallet.repo

import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.bean.BannerBean
import com.bravarex.wallet.bean.MarketCoinBean
import com.bravarex.wallet.db.entity.Article
import com.bravarex.wallet.db.entity.Articles
import com.bravarex.wallet.db.entity.Flashs
import com.bravarex.wallet.net.api.BService
import com.bravarex.wallet.request.response.model.WalletDownLoad

/**
 * The BService given here is the only dependency; every function reads it and none replaces it.
 */
class MarketNewsRepository(private val bService: BService) {

    /**
     * Takes the same four arguments, in the same order, as removeOptionalCoin below.
     */
    suspend fun addOptionalCoin(
        symbol: String,
        platform: String,
        device_code: String,
        platform_id: Int
    ): HttpResult<String> {
        return apiCall { bService.addOptionalCoin(symbol, platform, device_code, platform_id) }
    }

    suspend fun getArticle(id: Int): HttpResult<Article> {
        return apiCall { bService.getArticle(id) }
    }

    suspend fun getArticles(
        page: Int,
        size: Int,
    ): HttpResult<Articles> {
        return apiCall { bService.getArticles(page, size) }
    }

    suspend fun getBanner(type: Int): HttpResult<List<BannerBean>> {
        return apiCall { bService.getBanner(type) }
    }

    suspend fun getCoinsList(
        exchange: String,
        device_code: String,
        page: Int,
        data_value: String,
        sort_value: String,
        platform_id: Int
    ): HttpResult<MarketCoinBean> {
        return apiCall {
            bService.getCoinsList(
                exchange,
                device_code,
                page,
                data_value,
                sort_value,
                platform_id
            )
        }
    }

    suspend fun getHotCoins(): HttpResult<List<MarketCoinBean.TickerBean>> {
        return apiCall { bService.getHotCoins() }
    }

    /**
     * Unlike getCoinsList, this takes no exchange, and platform_id comes third, before data_value
     * and sort_value, so callers must keep this order.
     */
    suspend fun getOptionalList(
        device_code: String,
        page: Int,
        platform_id: Int,
        data_value: String,
        sort_value: String
    ): HttpResult<MarketCoinBean> {
        return apiCall {
            bService.getOptionalList(
                device_code,
                page,
                platform_id,
                data_value,
                sort_value
            )
        }
    }

    suspend fun getWalletDownLoad(platform_id: Int): HttpResult<WalletDownLoad> {
        return apiCall { bService.getWalletDownLoad(platform_id) }
    }

    suspend fun getflashs(
        page: Int,
        size: Int,
    ): HttpResult<Flashs> {
        return apiCall { bService.getflashs(page, size) }
    }

    suspend fun removeOptionalCoin(
        symbol: String,
        platform: String,
        device_code: String,
        platform_id: Int
    ): HttpResult<String> {
        return apiCall {
            bService.removeOptionalCoin(
                symbol,
                platform,
                device_code,
                platform_id
            )
        }
    }
}
