package com.bravarex.work.data.bean

import java.io.Serializable

/**
 * 定位: where the phone is, and its address.
 */
data class Location(val longitude: Double, val latitude: Double, val address: String?) : Serializable
