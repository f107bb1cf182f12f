// Stand-in for AppPreference of the maker's component library (com.fuzamei.componentservice, not published):
// settings shared between the app's modules, kept in MMKV.
package com.fuzamei.componentservice.config

import com.tencent.mmkv.MMKV

object AppPreference {

    /** the deposit coin shown last */
    var LAST_COIN: String?
        get() = MMKV.defaultMMKV().decodeString("LAST_COIN")
        set(value) {
            MMKV.defaultMMKV().encode("LAST_COIN", value)
        }
}
