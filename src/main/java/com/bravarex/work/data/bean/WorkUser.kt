package com.bravarex.work.data.bean

/**
 * 考勤用户
 */
data class WorkUser(val code: String, val name: String?)
