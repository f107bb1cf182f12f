// Stand-in for Anko commons (org.jetbrains.anko, not served): starting an activity with extras given as pairs.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(Intent(this, T::class.java).putExtras(bundleOf(params)))
}

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    Intent(this, T::class.java).putExtras(bundleOf(params))

fun bundleOf(params: Array<out Pair<String, Any?>>): Bundle {
    val bundle = Bundle()
    for ((key, value) in params) {
        // Only these types pass. Other values throw here, Parcelables and arrays among them, which
        // Anko's own filling of extras accepts.
        when (value) {
            null -> bundle.putSerializable(key, null)
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Double -> bundle.putDouble(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> throw IllegalArgumentException("extra $key of type ${value.javaClass} can't be put")
        }
    }
    return bundle
}
