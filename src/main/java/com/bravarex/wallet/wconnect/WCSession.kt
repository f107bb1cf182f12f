package com.bravarex.wallet.wconnect

import android.net.Uri

/**
 * A WalletConnect session, from its URI wc:topic@version?bridge=...&key=...: the topic the dApp waits on, the
 * bridge that relays between the peers, and the key (hex) that their messages are encrypted with.
 */
data class WCSession(val topic: String, val version: String, val bridge: String, val key: String) {

    companion object {
        /** the session of the URI, or null when it is not one */
        fun from(uri: String): WCSession? {
            if (!uri.startsWith("wc:")) return null
            val parsed = Uri.parse(uri.replace("wc:", "wc://"))
            return WCSession(parsed.userInfo ?: return null, parsed.host ?: return null,
                parsed.getQueryParameter("bridge") ?: return null, parsed.getQueryParameter("key") ?: return null)
        }
    }
}
