package com.bravarex.work.data.bean

/**
 * 打卡: where, and why when it is off-site or late.
 */
data class ClockInParam(val longitude: Double, val latitude: Double, val address: String?, val reason: String?)
