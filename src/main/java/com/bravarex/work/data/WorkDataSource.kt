/*
 * Declares the attendance data calls: clocking in, changing a record's reason, deleting a record,
 * and reading the user and today's records. Each call suspends and returns a Result.
 */
package com.bravarex.work.data

import com.bravarex.work.data.bean.ClockInParam
import com.bravarex.work.data.bean.ClockInRecord
import com.bravarex.work.data.bean.ClockInRecordWrapper
import com.bravarex.work.data.bean.EditApplyParam
import com.bravarex.work.data.bean.WorkUser
import com.fuzamei.common.net.Result

/**
 * 考勤数据
 */
interface WorkDataSource {

    suspend fun clockIn(param: ClockInParam): Result<ClockInRecord>

    suspend fun editApply(param: EditApplyParam): Result<Any>

    suspend fun deleteRecord(id: String): Result<Any>

    suspend fun getCurrentUser(): Result<WorkUser>

    suspend fun getClockInRecords(): Result<ClockInRecordWrapper>
}
