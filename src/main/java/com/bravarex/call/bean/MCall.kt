package com.bravarex.call.bean

/**
 * A contact of the phone that can be called.
 */
class MCall(val name: String?, private val phone: String) {

    /** the number as it is dialed: its digits, with any +, * and # but no spaces, dashes, dots or brackets */
    fun number(): String = phone.replace(Regex("[^0-9+*#]"), "")
}
