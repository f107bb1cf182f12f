/*
 * Implements WorkDataSource by forwarding each suspend call, together with its Result, to the
 * injected source, giving callers one injectable repository type.
 */
package com.bravarex.work.ui.attendance

import com.fuzamei.common.net.Result
import com.bravarex.work.data.WorkDataSource
import com.bravarex.work.data.bean.ClockInParam
import com.bravarex.work.data.bean.ClockInRecord
import com.bravarex.work.data.bean.ClockInRecordWrapper
import com.bravarex.work.data.bean.EditApplyParam
import com.bravarex.work.data.bean.WorkUser
import javax.inject.Inject

/**
 * Adds no caching, mapping or error handling, so failures come back exactly as the source's Result
 * returns them.
 */
class WorkRepository @Inject constructor(private val source:WorkDataSource):WorkDataSource{

    override suspend fun clockIn(param: ClockInParam): Result<ClockInRecord> {
       return  source.clockIn(param)
    }

    override suspend fun editApply(param: EditApplyParam): Result<Any> {
        return source.editApply(param)
    }

    override suspend fun deleteRecord(id: String): Result<Any> {
        return source.deleteRecord(id)
    }

    override suspend fun getCurrentUser(): Result<WorkUser> {
        return source.getCurrentUser()
    }

    override suspend fun getClockInRecords(): Result<ClockInRecordWrapper> {
        return source.getClockInRecords()
    }
}
