package com.bravarex.call.bean

/**
 * A contact of the phone that can be called.
 */
class MCall(val name: String?, private val phone: String) {

    /** the number as it is dialed, without spaces or dashes */
    fun number(): String = phone.replace(Regex("[\\s-]"), "")
}
