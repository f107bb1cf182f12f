package com.bravarex.work.data.bean

/**
 * A new reason for a clock-in record.
 */
data class EditApplyParam(val id: String, val reason: String)
