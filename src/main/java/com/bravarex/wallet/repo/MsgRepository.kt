/*
 * Both functions forward their arguments unchanged to the matching BService call inside apiCall
 * and return its HttpResult; the repository keeps no state besides that BService.
 */
package com.bravarex.wallet.repo

import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.db.entity.Notice
import com.bravarex.wallet.db.entity.Notices
import com.bravarex.wallet.net.api.BService

class MsgRepository(private val bService: BService) {

    suspend fun getNoticeDetail(id: Int): HttpResult<Notice> {
        return apiCall { bService.getNoticeDetail(id) }
    }

    suspend fun getNoticeList(page: Int, limit: Int, type: Int): HttpResult<Notices> {
        return apiCall { bService.getNoticeList(page, limit, type) }
    }
}
