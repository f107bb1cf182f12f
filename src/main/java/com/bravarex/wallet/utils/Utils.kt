package com.bravarex.wallet.utils

import com.bravarex.wallet.api.ApiEnv

/**
 * 测试模式: the build's debug setting, which opens the test screens
 */
fun isTestMode(): Boolean = ApiEnv.isDebug()

/**
 * 用户编号 of at least 8 digits, with zeros in front
 */
fun formatId(id: String): String = id.padStart(8, '0')
