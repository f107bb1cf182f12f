package com.bravarex.wallet.utils

import com.bravarex.wallet.api.ApiEnv

/**
 * 测试模式: the build's debug setting, which opens the test screens
 */
fun isTestMode(): Boolean = ApiEnv.isDebug()
