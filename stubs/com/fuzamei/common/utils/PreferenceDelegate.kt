// Stand-in for PreferenceDelegate of the maker's common library (com.fuzamei.common, not published): a
// property kept in the app's settings (MMKV) under its key.
package com.fuzamei.common.utils

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegate(private val key: String, private val default: String) : ReadWriteProperty<Any?, String> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): String = MMKV.defaultMMKV().decodeString(key) ?: default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        MMKV.defaultMMKV().encode(key, value)
    }
}
