package com.bravarex.base.net

/**
 * 网络请求结果: the data of a succeeded call, or the message of a failed one.
 */
class HttpResult<out T : Any> private constructor(
    private val data: T?,
    private val error: String?
) {
    @get:JvmName("succeed")
    val isSucceed: Boolean
        get() = error == null

    fun isSucceed(): Boolean = error == null

    fun data(): T? = data

    fun error(): String = error ?: ""

    companion object {
        fun <T : Any> success(data: T?): HttpResult<T> = HttpResult(data, null)

        fun error(message: String): HttpResult<Nothing> = HttpResult(null, message)
    }
}
