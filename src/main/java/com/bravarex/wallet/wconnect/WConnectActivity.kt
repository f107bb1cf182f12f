/*
 * Runs one wallet-connect session, started from a QR value passed in the intent. It parses that
 * value into a session and starts and binds a WalletConnectService. It then connects a WCClient,
 * which is handed to the service once its socket opens. While the screen is resumed, a 500 ms poll
 * asks the service for a pending request on this session and sends it to a UI handler. Session
 * requests show a grant panel, while sign and send requests ask for the wallet password, load the
 * private key into the shared Coin.mPriv, approve through the service and then clear the key.
 */
package com.bravarex.wallet.wconnect

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bravarex.wallet.R
import com.bravarex.wallet.bean.go.StringResult
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.ui.widget.MDialog
import com.bravarex.wallet.utils.GoUtils
import com.bravarex.wallet.wconnect.bean.SignType
import com.bravarex.wallet.wconnect.entity.WCEthereumSignMessage
import com.bravarex.wallet.wconnect.entity.WCEthereumTransaction
import com.bravarex.wallet.wconnect.entity.WCPeerMeta
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Arrays
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import walletapi.Eparam
import walletapi.Walletapi

class WConnectActivity : KtBaseActivity() {

    /**
     * Copied from the latest pending request and passed to approveSession when the user grants the
     * connection.
     */
    private var chainId = 0
    private lateinit var address: String
    private lateinit var client: WCClient
    private var session: WCSession? = null
    private var qrCode: String? = null
    private lateinit var peerMeta: WCPeerMeta
    private lateinit var httpClient: OkHttpClient
    private var walletConnectService: WalletConnectService? = null
    /**
     * Holds clients whose socket opened before the service was bound; onServiceConnected moves
     * them into the service and empties this map.
     */
    private val clientBuffer = HashMap<String, WCClient>()
    private var messageCheck: Disposable? = null
    /**
     * These request fields are overwritten by each checkMessages call, so the handlers and
     * gotoSign/gotoSend read the values of the last request seen.
     */
    private var sign: WCEthereumSignMessage? = null
    private var tx: WCEthereumTransaction? = null
    private var peer: WCPeerMeta? = null //dapp信息
    private var requestId: Long = 0
    private var from = 0
    private var connection: ServiceConnection? = null

    lateinit var mBtyCoin: Coin
    lateinit var mETHCoin: Coin

    companion object {
        /**
         * 签名。
         */
        var TYPE_SIGN = 1
        /**
         * 发送交易。
         */
        var TYPE_SEND = 2

    }
    /**
     * When the service is not bound yet, the safe call yields null and nothing happens. RxJava's
     * interval emits off the main thread, so each handler that touches views or dialogs is posted
     * with runOnUiThread. The request fields are stored before dispatch because the handlers take
     * no arguments.
     */
    private fun checkMessages() {
        val request = walletConnectService?.getPendingRequest(getSessionId())
        if (request != null) {
            Log.v("zx", "rq ==  ${request.toString()}")
            requestId = request.id
            sign = request.sign
            tx = request.tx
            peer = request.peer
            chainId = request.chainId
            when(request.type) {
                SignType.SESSION_REQUEST -> runOnUiThread {  onSessionRequest()}
                SignType.FAILURE -> runOnUiThread { onFailure(request.throwable) }
                SignType.MESSAGE -> runOnUiThread {  onEthSign()}
                SignType.SEND_TX -> runOnUiThread {onEthSendTransaction() }
                SignType.SIGN_TX -> runOnUiThread {onEthSignTransaction() }
                else -> {}
            }
        }
    }


    /**
     * Shows a password dialog. An empty entry only shows a toast and leaves the dialog open. The
     * password is checked on the IO dispatcher; a wrong password stops before any key is derived.
     * A private-key wallet decrypts its key directly, while a mnemonic wallet decrypts the
     * mnemonic and derives the key on the ETH coin's chain.
     */
    private fun getPrivkey(type: Int) {
        val dialog = MDialog(this, 10)
        dialog.setDialogListener(object : MDialog.DialogListener {
            override fun whichClick(mark: Int) {
                val dataset = dialog.window!!.findViewById<EditText>(com.ganma.wallet.R.id.et_input)
                val pass = dataset.text.toString()
                if (pass.isEmpty()) {
                    Toast.makeText(this@WConnectActivity, getString(com.bravarex.wallet.R.string.rsp_toast_input_password), Toast.LENGTH_SHORT).show()
                    return
                }
                GlobalScope.launch(Dispatchers.Main) {
                    showLoading()
                    var passResult = false
                    withContext(Dispatchers.IO) {
                        val w = mBtyCoin.pWallet
                        passResult = GoUtils.checkPassword(pass, w.password)
                    }
                    if (!passResult) {
                        dismiss()
                        Toast.makeText(this@WConnectActivity, getString(com.bravarex.wallet.R.string.rsp_toast_password_error), Toast.LENGTH_SHORT).show()
                        return@launch
                    }

                    // 获取私钥
                    withContext(Dispatchers.IO) {
                        val w = mBtyCoin.pWallet
                        if (w.isPriKeyWallet) {
                            Coin.mPriv = mBtyCoin.getPrivkey(pass)
                        } else {
                            val decrypted = GoUtils.passwordToBytes(pass)
                            val priv = GoUtils.decrypt(decrypted, w.mnem)
                            Coin.mPriv = mETHCoin.getPrivkey(mETHCoin.getChain(), priv)
                        }
                    }
                    dismiss()

                    // Both branches run on the main dispatcher and read Coin.mPriv, so they must
                    // finish before it is cleared below.
                    if (type == TYPE_SIGN) {
                        gotoSign()
                    } else if (type == TYPE_SEND) {
                        gotoSend()
                    }
                    // Reached even when gotoSend returns early, so the key is held only for the
                    // duration of that call.
                    Coin.mPriv = null
                }
            }
        })
        dialog.show()
    }

    /**
     * Signs the typed data of the stored sign request with Coin.mPriv, so it is only meaningful
     * while getPrivkey has the key loaded.
     */
    internal fun gotoSign() {
        val resultStr = Walletapi.signTypedMessage(sign?.data, Coin.mPriv)
        walletConnectService?.approveRequest(getSessionId(), requestId, resultStr)
        switchToDappBrowser()
    }

    /**
     * Builds an Eparam from the stored transaction, then decodes, signs and sends it as BTY. The
     * node's result string is what gets approved back to the dapp. A value that does not parse, or
     * an empty send result, shows a toast and returns without approving.
     */
    internal fun gotoSend() {
        val e = Eparam()
        e.from = tx?.from
        e.to = tx?.to
        e.gas = 250000
        e.gasPrice = 100000000
        e.data = tx?.data
        e.nonce = 1
        if (TextUtils.isEmpty(tx?.value)) {
            e.value = 0
        } else {
            // Drops the first two characters and reads the rest as base 16, e.g. "0x1bc" becomes
            // "1bc", which is 444. A value that is not hex gives null.
            val amountStr = tx!!.value!!.substring(2)
            val value = amountStr.toLongOrNull(16)
            if (value == null) {
                Toast.makeText(this, getString(R.string.home_transaction_fails), Toast.LENGTH_SHORT).show()
                return
            }
            e.value = value
        }
        Log.v("eparam", e.toString())
        val callContractData = Walletapi.callContractDecode(e)
        val signStr = Walletapi.signRawTransaction("BTY", callContractData, Coin.mPriv)
        val txStr = GoUtils.sendRawTransaction("BTY", signStr, "")
        val result = parseResult(txStr)
        Log.v("tag", "sendRawTransaction=  $result")
        if (result == null) {
            Toast.makeText(this, getString(R.string.home_transaction_fails), Toast.LENGTH_SHORT).show()
            return
        }
        walletConnectService?.approveRequest(getSessionId(), requestId, result)
    }

    private fun getSessionId(): String? {
        return if (qrCode == null) {
            null
        } else Uri.parse(qrCode!!.replace("wc:", "wc://")).userInfo
    }


    /**
     * Empty or null input returns null without parsing; otherwise the JSON's result field is
     * returned, which may itself be null.
     */
    private fun parseResult(result: String?): String? {
        return if (TextUtils.isEmpty(result)) {
            null
        } else {
            val jsonObject = Gson().fromJson(result, StringResult::class.java)
            jsonObject.result
        }
    }

    /**
     * Uses 7-second connect, read and write timeouts with no retry. When the socket opens, the
     * client goes to the service if it is bound, or otherwise into clientBuffer under the session
     * id.
     */
    private fun initWalletConnectClient() {
        //手动设置WebSocket的超时时间
        httpClient = OkHttpClient.Builder()
            .connectTimeout(7, TimeUnit.SECONDS)
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()
        client = WCClient(GsonBuilder(), httpClient)
        client.setOnWCOpen { peerId ->
            if (walletConnectService == null) clientBuffer[getSessionId()!!] = client
            walletConnectService?.putClient(getSessionId(), client)
        }
    }

    private fun initWalletConnectPeerMeta() {
        val name = getString(R.string.app_name)
        val iconList = listOf("https://alphawallet.com/wp-content/themes/alphawallet/img/alphawallet-logo.svg")
        peerMeta = WCPeerMeta(name, "https://www.alphawallet.com", "bwallet", iconList)
    }

    /**
     * onCreate passes a fresh random UUID as our peer id and an empty remote peer id.
     */
    private fun initWalletConnectSession(peerId: String, remotePeerId: String) {
        client.connect(session, peerMeta, peerId, remotePeerId)
    }

    private fun onFailure(throwable: Throwable?) {
    }

    private fun onEthSendTransaction() {
        Log.v("zx", "===onEthSendTransaction")
        getPrivkey(TYPE_SEND)
    }

    private fun onEthSign() {
        Log.v("zx", "===onEthSign")
        getPrivkey(TYPE_SIGN)
    }

    private fun onEthSignTransaction() {
        Log.v("zx", "===onEthSignTransaction")
    }

    /**
     * Fills the grant panel with the dapp's first icon, name and URL. Refuse rejects the session
     * and closes the screen. Grant approves with a single-account list holding the ETH address and
     * the stored chainId. Only when launched with from_key 2 does it also switch away and hide the
     * panel.
     */
    private fun onSessionRequest() {

        findViewById<LinearLayout>(R.id.ll_wc_loading).setVisibility(View.GONE)

        val _accounts = arrayOf(address)
        findViewById<LinearLayout>(R.id.ll_wc_loading).setVisibility(View.GONE)
        findViewById<FrameLayout>(R.id.fl_wc_grant).setVisibility(View.VISIBLE)
        // If the peer lists no icons, firstOrNull gives null to Glide.
        Glide.with(this@WConnectActivity).load(peer!!.icons.firstOrNull()).into(findViewById<ImageView>(R.id.iv_dapp_icon))
        var tv = findViewById<TextView>(R.id.tv_dapp_name)
        tv.text = peer!!.name + "\u8bf7\u6c42\u8fde\u63a5\u4f60\u7684\u94b1\u5305"
        tv = findViewById<TextView>(R.id.tv_dapp_url)
        tv.text = peer!!.url
        findViewById<Button>(R.id.btn_refuse).setOnClickListener {
            val rsp = getString(R.string.message_reject_request)
            client.rejectSession(rsp)
            finish()
        }
        findViewById<Button>(R.id.btn_grant).setOnClickListener {
            val list = Arrays.asList(*_accounts)
            client.approveSession(list, chainId)
            if (from == 2) {
                switchToDappBrowser()
                findViewById<FrameLayout>(R.id.fl_wc_grant).setVisibility(View.GONE);
            }
        }
    }

    private fun switchToDappBrowser() {
    }

    /**
     * Binding is asynchronous, so clients opened earlier wait in clientBuffer until
     * onServiceConnected flushes them. On disconnect the field is nulled, which turns later
     * service calls into no-ops. The service is started as well as bound, so unbinding in
     * onDestroy does not stop it. The connection is returned so onDestroy can unbind it.
     */
    fun startService(): ServiceConnection {

        val conn = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                walletConnectService = (iBinder as WalletConnectService.LocalBinder).service
                for (key in clientBuffer.keys) {
                    walletConnectService?.putClient(key, clientBuffer[key])
                }
                clientBuffer.clear()
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                walletConnectService = null
            }
        }

        var intent = Intent(this@WConnectActivity, WalletConnectService::class.java)
        startService(intent)
        bindService(intent, conn, BIND_ABOVE_CLIENT)
        return conn

    }

    /**
     * Any earlier subscription is disposed first, so repeated onResume calls keep a single poll. A
     * zero initial delay makes the first check run at once, and later checks run every 500 ms.
     */
    private fun startMessageCheck() {
        if (messageCheck != null && !messageCheck!!.isDisposed) {
            messageCheck!!.dispose()
        }
        messageCheck = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
            .doOnNext { checkMessages() }
            .subscribe()
    }


    /**
     * The QR extra must be present and parse as a session, or the !! calls throw. The coins are
     * loaded before address is read from the ETH coin. The peer meta and client are built before
     * connecting, since initWalletConnectSession uses both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wconnect)
        qrCode = intent.getStringExtra("dapp_value")
        from = intent.getIntExtra("from_key", -1)

        session = WCSession.from(qrCode!!)!!
        mBtyCoin = GoUtils.getMainCoin("BTY")
        mETHCoin = GoUtils.getMainCoin("ETH")
        address = mETHCoin.address
        connection = startService()
        initWalletConnectPeerMeta()
        initWalletConnectClient()
        val uuid = UUID.randomUUID().toString()
        initWalletConnectSession(uuid, "")
    }

    override fun onResume() {
        super.onResume()
        // Polling runs only while resumed; onPause disposes it, so requests wait in the service
        // until the screen returns.
        startMessageCheck()
    }

    override fun onPause() {
        super.onPause()
        messageCheck?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only if startService produced a connection.
        connection?.let { unbindService(it) }
    }
}
