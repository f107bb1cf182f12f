/*
 * Fetches banner and explore-list data by delegating to BService through apiCall and returns each
 * response as an HttpResult.
 */
package com.bravarex.wallet.repo

import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.bean.BannerBean
import com.bravarex.wallet.bean.explore.ExploreBean
import com.bravarex.wallet.net.api.BService

class ExploreRepository(private val bService: BService){

    /**
     * The type argument is passed unchanged to BService.getBanner.
     */
    suspend fun getBanner(type: Int): HttpResult<List<BannerBean>> = apiCall { bService.getBanner(type) }
    suspend fun getExploreList(): HttpResult<List<ExploreBean>> = apiCall { bService.getExploreList() }

}
