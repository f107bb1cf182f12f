// Stand-in for ApiException of the maker's common library (com.fuzamei.common, not published): a failed
// call, with the server's code and message.
package com.fuzamei.common.net.rxjava

class ApiException(val code: Int, message: String?) : Exception(message) {
    constructor(message: String?) : this(-1, message)
    constructor(code: Int) : this(code, null)
}
