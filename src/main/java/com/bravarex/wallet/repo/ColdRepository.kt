package com.bravarex.wallet.repo

import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.net.api.BService

/**
 * 冷钱包仓库
 */
class ColdRepository(private val bService: BService) {

    /**
     * The backend's coins of these names.
     */
    suspend fun getCoinList(names: List<String>): HttpResult<List<Coin>> =
        apiCall { bService.getCoinList(names.joinToString(",")) }
}
