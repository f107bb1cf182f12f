package com.bravarex.wallet.db.entity

import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * A JSON object of the pairs, in their order.
 */
fun toJSONObject(vararg pairs: Pair<String, Any?>): JSONObject {
    val json = JSONObject()
    pairs.forEach { json.put(it.first, it.second) }
    return json
}

/**
 * A JSON request body of the pairs.
 */
fun toRequestBody(vararg pairs: Pair<String, Any?>): RequestBody =
    RequestBody.create(MediaType.parse("application/json"), toJSONObject(*pairs).toString())
