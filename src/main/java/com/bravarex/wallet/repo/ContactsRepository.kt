/*
 * Turns contact operations into calls on DepositService, each wrapped in apiCall so that callers
 * receive an HttpResult. Deletes, single lookups and keyword searches pass their argument straight
 * through. Address lookups, sync and update first build JSON bodies from the Contacts model. The
 * repository keeps no state beyond the injected service, so its methods can be called in any
 * order.
 */
package com.bravarex.wallet.repo

import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.apiCall
import com.bravarex.wallet.db.entity.Contacts
import com.bravarex.wallet.db.entity.TContacts
import com.bravarex.wallet.db.entity.toJSONObject
import com.bravarex.wallet.db.entity.toRequestBody
import com.bravarex.wallet.net.api.DepositService
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 联系人仓库
 */
class ContactsRepository(private val depositService: DepositService) {

    /**
     * 删除联系人
     *
     * @param id 联系人 id
     */
    suspend fun deleteContacts(id: Long): HttpResult<*> {
        return apiCall { depositService.deleteContacts(id) }
    }

    /**
     * 获取联系人信息
     *
     * @param id 联系人 id
     */
    suspend fun getContacts(id: Long): HttpResult<Contacts> {
        return apiCall { depositService.getContacts(id) }
    }

    /**
     * 通过地址获取联系人
     *
     * @param addresses 联系人地址列表
     */
    suspend fun getContactsByAddress(addresses: List<String>): HttpResult<List<TContacts>> {
        // Each address becomes its own object of the form {"address": value}, so the body is an
        // array of objects rather than plain strings. An empty list sends "[]".
        val array = JSONArray()
        addresses.forEach {
            array.put(JSONObject().put("address", it))
        }
        // The array's string form is sent with a JSON media type.
        val body = RequestBody.create(MediaType.parse("application/json"), array.toString())
        return apiCall { depositService.getContactsByAddress(body) }
    }

    /**
     * 获取联系人列表
     */
    suspend fun getContactsList(keyword: String): HttpResult<List<Contacts>> {
        return apiCall { depositService.getContactsList(keyword) }
    }

    /**
     * 同步联系人列表
     */
    suspend fun syncContacts(contactsList: List<Contacts>): HttpResult<*> {
        // Each contact maps to an object with id, username, mobile and an address_info array. A
        // contact without addresses still sends an empty address_info array.
        val array = JSONArray()
        contactsList.forEach {
            val addressArray = JSONArray()
            // The server field names differ from the model: netId is sent as "id" and cointype as
            // "name".
            it.addressList.forEach { address ->
                addressArray.put(
                    toJSONObject(
                        "id" to address.netId,
                        "name" to address.cointype,
                        "platform" to address.platform,
                        "address" to address.address))
            }
            val jsonObject = toJSONObject(
                "id" to it.netId,
                "username" to it.nickName,
                "mobile" to it.phone,
                "address_info" to addressArray)
            array.put(jsonObject)
        }
        val body = RequestBody.create(MediaType.parse("application/json"), array.toString())
        return apiCall { depositService.syncContacts(body) }
    }

    /**
     * 更新联系人信息
     *
     * @param contacts 联系人
     */
    suspend fun updateContacts(contacts: Contacts): HttpResult<*> {
        // This uses the same address mapping as syncContacts, so both must change together if the
        // server's field names change.
        val addressArray = JSONArray()
        contacts.addressList.forEach {
            val addressJson = toJSONObject(
                "id" to it.netId,
                "name" to it.cointype,
                "platform" to it.platform,
                "address" to it.address)
            addressArray.put(addressJson)
        }
        // Unlike syncContacts, this sends a single object rather than an array, built through
        // toRequestBody.
        val body = toRequestBody(
            "id" to contacts.netId,
            "username" to contacts.nickName,
            "mobile" to contacts.phone,
            "address_info" to addressArray)
        return apiCall { depositService.updateContacts(body) }
    }
}
