/*
 * Runs the wallet's side of one WalletConnect session over an OkHttp WebSocket to the session's
 * bridge. connect must be called first: it stores the session, its hex key as bytes and both peer
 * ids, then opens the socket with this object as listener. onOpen subscribes to the session topic
 * and to the wallet's peerId. Each published message is decrypted, read as JSON-RPC and turned
 * into a WCRequest for emit, which holds requests until setRequestListener is called.
 * approveSession, rejectSession and approveRequest go through answer, which encrypts with the same
 * key and publishes on remotePeerId.
 */
package com.bravarex.wallet.wconnect

import android.os.Handler
import android.os.Looper
import com.bravarex.wallet.wconnect.bean.SignType
import com.bravarex.wallet.wconnect.entity.WCEthereumSignMessage
import com.bravarex.wallet.wconnect.entity.WCEthereumTransaction
import com.bravarex.wallet.wconnect.entity.WCPeerMeta
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.web3j.utils.Numeric

/**
 * The wallet's side of a WalletConnect session: over the bridge's WebSocket it subscribes to the session's
 * topic and its own, reads the dApp's encrypted JSON-RPC calls as requests, and answers them on the dApp's topic.
 */
class WCClient(builder: GsonBuilder, private val httpClient: OkHttpClient) : WebSocketListener() {

    private val gson = builder.create()
    private var socket: WebSocket? = null
    private lateinit var session: WCSession
    /**
     * Set by connect from the session's hex key; onMessage decrypts with it and answer encrypts
     * with it.
     */
    private lateinit var key: ByteArray
    private lateinit var peerId: String
    private lateinit var peerMeta: WCPeerMeta
    /**
     * Topic that answers are published on. It is null until a wc_sessionRequest names it, unless
     * connect was given a non-empty id; while it is null, answer sends nothing.
     */
    private var remotePeerId: String? = null
    /**
     * JSON-RPC id of the latest wc_sessionRequest, which approveSession and rejectSession reply
     * to; it is 0 before any arrives.
     */
    private var sessionRequestId = 0L
    private var onWCOpen: ((String) -> Unit)? = null
    private var listener: ((WCRequest) -> Unit)? = null
    /**
     * Requests emitted while no listener was set, in arrival order.
     */
    private val unheard = ArrayList<WCRequest>()

    fun setOnWCOpen(onOpen: (String) -> Unit) {
        onWCOpen = onOpen
    }

    /** Where the dApp's requests go; those that came before it are handed on now. */
    @Synchronized
    fun setRequestListener(listener: (WCRequest) -> Unit) {
        this.listener = listener
        // This method and emit share the client's lock, so a request arriving from the socket
        // thread meanwhile is either already queued here or goes to the new listener.
        unheard.forEach(listener)
        unheard.clear()
    }

    @Synchronized
    private fun emit(request: WCRequest) {
        // A set listener returns Unit, which is not null, so the request is queued only when
        // listener is null.
        listener?.invoke(request) ?: unheard.add(request)
    }

    fun connect(session: WCSession?, peerMeta: WCPeerMeta, peerId: String, remotePeerId: String) {
        // A null session throws here, before any field is set.
        this.session = session!!
        this.key = Numeric.hexStringToByteArray(session.key)
        this.peerMeta = peerMeta
        this.peerId = peerId
        // An empty id is stored as null, so answers wait for the peerId of a wc_sessionRequest.
        this.remotePeerId = remotePeerId.ifEmpty { null }
        val url = session.bridge.replaceFirst("https://", "wss://").replaceFirst("http://", "ws://")
        socket = httpClient.newWebSocket(Request.Builder().url(url).build(), this)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // OkHttp calls onOpen off the main thread, so the open callback is posted to the main
        // looper, while the subscriptions go out at once.
        Handler(Looper.getMainLooper()).post { onWCOpen?.invoke(peerId) }
        subscribe(session.topic)
        subscribe(peerId)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = JsonParser.parseString(text).asJsonObject
        if (message.get("type")?.asString != "pub") return
        val payload = gson.fromJson(message.get("payload").asString, WCEncryptionPayload::class.java)
        // The key decrypts the payload, and the bytes are parsed as a JSON-RPC object; a JSON-RPC
        // response has no method and is ignored.
        val rpc = JsonParser.parseString(String(WCCipher.decrypt(payload, key))).asJsonObject
        if (!rpc.has("method")) return
        val id = rpc.get("id").asLong
        val params = rpc.getAsJsonArray("params")
        // Any method not listed below is dropped without an answer.
        when (rpc.get("method").asString) {
            "wc_sessionRequest" -> {
                val request = params[0].asJsonObject
                remotePeerId = request.get("peerId").asString
                sessionRequestId = id
                val peer = gson.fromJson(request.get("peerMeta"), WCPeerMeta::class.java)
                // A missing or JSON-null chainId defaults to 1.
                val chainId = if (request.has("chainId") && !request.get("chainId").isJsonNull) request.get("chainId").asInt else 1
                emit(WCRequest(id, SignType.SESSION_REQUEST, peer = peer, chainId = chainId))
            }
            "personal_sign" -> emit(WCRequest(id, SignType.MESSAGE, sign = WCEthereumSignMessage(params[0].asString)))
            "eth_sign" -> emit(WCRequest(id, SignType.MESSAGE, sign = WCEthereumSignMessage(params[1].asString)))
            "eth_sendTransaction" -> emit(WCRequest(id, SignType.SEND_TX, tx = gson.fromJson(params[0], WCEthereumTransaction::class.java)))
            "eth_signTransaction" -> emit(WCRequest(id, SignType.SIGN_TX, tx = gson.fromJson(params[0], WCEthereumTransaction::class.java)))
            "wc_sessionUpdate" -> if (!params[0].asJsonObject.get("approved").asBoolean) socket?.close(1000, null)
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // A socket failure reaches the listener as a FAILURE request with id 0.
        emit(WCRequest(0, SignType.FAILURE, throwable = t))
    }

    fun approveSession(accounts: List<String>, chainId: Int) {
        val result = JsonObject()
        result.addProperty("approved", true)
        result.addProperty("chainId", chainId)
        result.add("accounts", gson.toJsonTree(accounts))
        result.addProperty("peerId", peerId)
        result.add("peerMeta", gson.toJsonTree(peerMeta))
        // The reply carries the wallet's own peerId and meta, so the dApp learns the topic it
        // should publish on.
        answer(sessionRequestId) { it.add("result", result) }
    }

    fun rejectSession(message: String) {
        // -32000 falls in JSON-RPC's server-error range; the wallet's message goes with it.
        answer(sessionRequestId) { it.add("error", JsonObject().apply { addProperty("code", -32000); addProperty("message", message) }) }
    }

    fun approveRequest(id: Long, result: String?) {
        // Gson writes a null result as JSON null.
        answer(id) { it.addProperty("result", result) }
    }

    private fun answer(id: Long, body: (JsonObject) -> Unit) {
        val rpc = JsonObject()
        rpc.addProperty("id", id)
        rpc.addProperty("jsonrpc", "2.0")
        body(rpc)
        // While remotePeerId is null the answer is built but never sent.
        send(remotePeerId ?: return, "pub", gson.toJson(WCCipher.encrypt(rpc.toString().toByteArray(), key)))
    }

    /**
     * A subscription carries an empty payload.
     */
    private fun subscribe(topic: String) = send(topic, "sub", "")

    private fun send(topic: String, type: String, payload: String) {
        val message = JsonObject()
        message.addProperty("topic", topic)
        message.addProperty("type", type)
        message.addProperty("payload", payload)
        message.addProperty("silent", true)
        // Before connect the socket is null and nothing is sent.
        socket?.send(message.toString())
    }
}
