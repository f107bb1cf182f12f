/*
 * Looks up the phone's contacts, sorted by display name, and keeps those whose number matches the
 * digits given.
 */
package com.bravarex.call

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.bravarex.call.bean.MCall

/**
 * 通讯录查询
 */
class CallManager {

    /**
     * The phone's contacts whose number holds the digits; none without the contacts permission.
     */
    fun searchCallList(context: Context?, number: String): List<MCall> {
        val list = ArrayList<MCall>()
        val cursor = try {
            // Without the contacts permission the query throws, and a null context gives no
            // cursor; either way the result is empty.
            context?.contentResolver?.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, Phone.DISPLAY_NAME)
        } catch (e: SecurityException) {
            null
        }
        cursor?.use {
            while (it.moveToNext()) {
                val call = MCall(it.getString(0), it.getString(1) ?: "")
                // Only the contact's number is cleaned, so "+86 138-0000" becomes "+861380000" and
                // matches "1380". An empty search matches every contact.
                if (call.number().contains(number)) list.add(call)
            }
        }
        return list
    }
}
