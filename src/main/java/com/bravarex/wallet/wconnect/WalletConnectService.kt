package com.bravarex.wallet.wconnect

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import java.util.ArrayDeque

/**
 * Keeps the WalletConnect clients by session, and queues their dApps' requests until the wallet takes them.
 */
class WalletConnectService : Service() {

    inner class LocalBinder : Binder() {
        val service: WalletConnectService
            get() = this@WalletConnectService
    }

    private val clients = HashMap<String?, WCClient>()
    private val pending = HashMap<String?, ArrayDeque<WCRequest>>()

    override fun onBind(intent: Intent): IBinder = LocalBinder()

    fun putClient(sessionId: String?, client: WCClient?) {
        client ?: return
        synchronized(this) { clients[sessionId] = client }
        client.setRequestListener { request -> synchronized(this) { pending.getOrPut(sessionId) { ArrayDeque() }.add(request) } }
    }

    /** the session's next request, taken off the queue; null when none waits */
    @Synchronized
    fun getPendingRequest(sessionId: String?): WCRequest? = pending[sessionId]?.poll()

    fun approveRequest(sessionId: String?, id: Long, result: String?) {
        synchronized(this) { clients[sessionId] }?.approveRequest(id, result)
    }
}
