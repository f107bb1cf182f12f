package com.bravarex.work.data.bean

import java.io.Serializable

/**
 * 打卡记录
 */
data class ClockInRecord(val id: String, val time: Long, val address: String?, val reason: String?) : Serializable
