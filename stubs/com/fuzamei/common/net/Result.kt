// Stand-in for Result of the maker's common library (com.fuzamei.common, not published): the outcome of a
// call of the work module.
package com.fuzamei.common.net

import com.fuzamei.common.net.rxjava.ApiException

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: ApiException) : Result<Nothing>()
    object Loading : Result<Nothing>()
}
