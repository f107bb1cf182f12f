// Stand-in for LitePal's Kotlin extensions (org.litepal.extension, not served).
package org.litepal.extension

import org.litepal.LitePal

inline fun <reified T> LitePal.findAll(vararg ids: Long): List<T> = findAll(T::class.java, *ids)
