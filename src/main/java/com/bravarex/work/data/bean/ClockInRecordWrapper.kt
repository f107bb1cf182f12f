package com.bravarex.work.data.bean

/**
 * Today's clock-in records of the user.
 */
data class ClockInRecordWrapper(val records: List<ClockInRecord>?)
