/*
 * Runs a Bluetooth sync with a paired cold account: the user connects through a device picker,
 * then a sync tap sends a JSON request, and the peer answers with an '@'-framed JSON saying
 * whether it agrees and which coins to report. On agreement, each coin gets a bill worker and a
 * balance worker on a thread pool. Their results are joined in coin order into BalanceBill objects
 * and sent back as one '@'-framed message with a timestamp. Connection status reaches the same
 * status views by two routes: BluetoothChatService messages handled by BlueToothHandle, and
 * BluetoothStateEvent posts delivered by EventBus. onCreate registers EventBus and the state
 * receiver, and onDestroy removes both.
 */
package com.bravarex.wallet.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bravarex.base.utils.PreferencesUtils
import com.bravarex.base.utils.ToastUtils
import com.bravarex.wallet.R
import com.bravarex.wallet.bean.go.response.TransactionResponse
import com.bravarex.wallet.db.entity.BalanceBill
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.event.BluetoothStateEvent
import com.bravarex.wallet.manager.GoManager
import com.bravarex.wallet.receiver.BluetoothStateBroadcastReceive
import com.bravarex.wallet.service.BluetoothChatService
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.AppUtils
import com.bravarex.wallet.utils.GoUtils
import com.bravarex.wallet.vm.ColdViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

import kotlinx.android.synthetic.main.activity_cold_wallet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.android.ext.android.inject

class ColdWalletActivity : KtBaseActivity() {


    private val coldViewModel by inject<ColdViewModel>()

    // Message types sent from the BluetoothChatService Handler
    val MESSAGE_STATE_CHANGE = 1
    /**
     * handleMessage matches msg.what against these values, and the payload differs by type: WRITE
     * carries a ByteArray in msg.obj, READ carries a string under the "BTdata" bundle key, and
     * DEVICE_NAME and TOAST carry bundle strings.
     */
    val MESSAGE_READ = 2
    val MESSAGE_WRITE = 3
    val MESSAGE_DEVICE_NAME = 4
    val MESSAGE_TOAST = 5

    // Intent request codes
    private val REQUEST_CONNECT_DEVICE_SECURE = 1
    /**
     * onBTActivityResult matches both request codes, so they must stay distinct; if they collided,
     * a device-picker result would be handled as an enable-Bluetooth result, or the other way
     * round.
     */
    private val REQUEST_ENABLE_BT = 3

    /**
     * 注册设备蓝牙状态广播
     */
    private var mReceive: BluetoothStateBroadcastReceive? = null
    /**
     * Assigned in onCreate and used for every outgoing message, both the sync request and the
     * balance and bill reply.
     */
    private lateinit var mGoManager: GoManager
    /**
     * Collects READ chunks across separate handler messages until they form one complete
     * '@'-framed message; it is cleared only at that point, so partial data survives between
     * chunks.
     */
    private var stringBuffer = StringBuffer()
    /**
     * Local Bluetooth adapter
     */
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Member object for the chat services
     */
    private var mChatService: BluetoothChatService? = null
    /**
     * 需要展示的币种列表
     */
    private val mCoinList = ArrayList<Coin>()
    /**
     * A new pool is created on each sync in getCoinBalanceAndBill; the sync dialog's dismiss
     * listener shuts it down, which refuses new tasks but does not interrupt tasks already
     * running.
     */
    private var executor: ExecutorService? = null
    /**
     * Name of the connected device
     */
    private var mConnectedDeviceName: String? = null
    /**
     *  同步数据对话框
     */
    private var syncDialog: AlertDialog? = null
    /**
     * 进度条
     */
    private var pdBill: ProgressBar? = null
    /**
     * These dialog views stay null until sendSyncResquest first inflates the dialog; after that
     * they are reused on each later sync, and the READ handler updates their text.
     */
    private var rlBillWait:RelativeLayout?=null
    private var rlProgress:RelativeLayout?=null
    private var tvBillWait:TextView?=null
    private var tvProgress:TextView?=null
    private var tvBillRequest:TextView?=null
    /**
     * Handler receiving the messages of the BluetoothChatService
     */
    private var mBlueToothHandle: BlueToothHandle? = null

    /**
     * Every result is passed on after base handling; onBTActivityResult ignores request codes it
     * does not know.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onBTActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cold_wallet)
        setTitle("冷账户设置")
        // Initialize the BluetoothChatService to perform bluetooth connections
        initBlueTooth()
        // initBlueTooth may already have called finish() when there is no adapter, but onCreate
        // still runs to the end, so EventBus and the receiver are registered either way and
        // onDestroy removes them.
        mGoManager = GoManager()
        EventBus.getDefault().register(this)
        registerBluetoothReceiver()
        // This value is written by getCoinBalanceAndBill after a successful sync reply; a missing
        // or empty value shows the label with nothing after it.
        val syncTime = PreferencesUtils.getString(this, "syncTime")
        if (!TextUtils.isEmpty(syncTime)) {
            tv_sync_time.text = "最近一次同步：${syncTime}"
        } else {
            tv_sync_time.text = "最近一次同步："
        }
        // When Bluetooth is off, tapping asks the system to enable it, and setupChat runs later
        // from the activity result. When it is on, the tap makes sure a service exists and is
        // running before the device picker opens.
        tv_bluetooth_status.setOnClickListener {
            // If BT is not enabled, request permission
            if (!mBluetoothAdapter!!.isEnabled) {
                val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT)
            } else {
                if (mChatService == null)
                    setupChat()
                // An idle service is started. A service stuck connecting is stopped and restarted
                // so the pending attempt is dropped before a new device is picked. Listening or
                // connected services are left as they are.
                if (mChatService?.state == BluetoothChatService.STATE_NONE) {
                    mChatService?.start()
                } else if (mChatService?.state == BluetoothChatService.STATE_CONNECTING) {
                    mChatService?.stop()
                    mChatService?.start()
                }
                val serverIntent = Intent(this@ColdWalletActivity, DeviceListActivity::class.java)
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_SECURE)
            }
        }
        //(重新)同步冷账户
        syncBalance.setOnClickListener {

            // The request is sent only when the service state equals 3; any other state, or a null
            // service, shows a toast instead.
            if (mChatService?.state == 3) {
                sendSyncResquest()
            } else {
                val toast = Toast.makeText(this, "请先连接蓝牙", Toast.LENGTH_SHORT)
                toast.show()
            }

        }
    }

    /**
     * Stops the chat service before dropping both listeners, so no handler or EventBus callback is
     * left touching this activity's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopBluetooth()
        EventBus.getDefault().unregister(this)
        unregisterBluetoothReceiver()
    }


    @SuppressLint("CheckResult", "SimpleDateFormat")
    private fun getCoinBalanceAndBill(coinList: List<Coin>) {
        Observable.just(coinList)
                .map(object : Function<List<Coin>, List<BalanceBill>> {
                    override fun apply(t: List<Coin>): List<BalanceBill> {
                        val coins = ArrayList<Coin>()
                        coins.addAll(t)
                        val futureBills = ArrayList<Future<String>?>()
                        val futureBalances = ArrayList<Future<String>?>()
                        executor = Executors.newCachedThreadPool()
                        for (coin in coins) {
                            val bill = executor?.submit(BillWorker(coin))
                            val balance = executor?.submit(BalanceWorker(coin))
                            futureBills.add(bill)
                            futureBalances.add(balance)
                        }
                        // shutdown only stops new submissions; the tasks already submitted still
                        // run to completion, and the loop below waits on them.
                        executor?.shutdown()
                        //批量获取币种余额和账单
                        val balanceBills = ArrayList<BalanceBill>()
                        val count = futureBills.size
                        for (i in 0 until count) {
                            val fb = futureBills[i]?.get()
                            val fbalance = futureBalances[i]?.get()
                            val balanceBill = BalanceBill()
                            balanceBill.setName(coins[i].name)
                            balanceBill.setChain(coins[i].chain)
                            balanceBill.setBalance(fbalance)
                            val gson = Gson()
                            // If the bill string is null or empty, no bill is set and the entry
                            // keeps only name, chain and balance; a non-empty string must parse as
                            // TransactionResponse.
                            if (!TextUtils.isEmpty(fb)) {
                                val bill = gson.fromJson(fb, TransactionResponse::class.java)
                                balanceBill.setBill(bill.result)
                            }
                            balanceBills.add(balanceBill)
                        }
                        return balanceBills
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ balanceBills ->
                    val end = System.currentTimeMillis()
                    // The dialog may already have been closed by its close icon while the workers
                    // ran, so it is dismissed only if it is still showing.
                    if (syncDialog!=null&&syncDialog!!.isShowing){
                        syncDialog?.dismiss()
                    }
                    //发送热账户币种余额到冷账户
                    val json = Gson().toJson(balanceBills)
                    // The same timestamp goes into the message and into the "syncTime" preference
                    // that onCreate shows on the next launch.
                    val format = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
                    val date = Date(System.currentTimeMillis())
                    val syncTime = format.format(date)
                    PreferencesUtils.putString(this,"syncTime",syncTime)
                    // The reply uses '@' framing. For example, time T and JSON J give "@T@J@": the
                    // time is the first field and the JSON array the second.
                    val content = "@${syncTime}"+"@"+json+"@"
                    mGoManager.sendOverBluetooth(this, content, mChatService)
                }, {
                    // A worker that failed closes the dialog and says so; nothing is sent.
                    syncDialog?.dismiss()
                    ToastUtils.show(this, getString(R.string.network_net_error))
                })
    }

    /**
     * The handler is created before onBTStart, because setupChat passes it into the new service.
     * With no adapter, the activity shows a toast and finishes, and no service is ever created.
     */
    private fun initBlueTooth() {
        mBlueToothHandle = BlueToothHandle()
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter == null) {
            ToastUtils.show(this, "您的设备不支持蓝牙")
            finish()
            return
        } else {
            onBTStart()
        }
    }

    /**
     * 发送同步账单请求
     */
    private fun sendSyncResquest() {
        // The dialog is built once and reused. Later calls only reset the two texts and show it
        // again. It cannot be closed by the back key or an outside touch, only by its close icon
        // or by code.
        if (syncDialog==null){
            val builder = AlertDialog.Builder(this)
            val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_sync_bill, null, false)
            val ivClose = inflate.findViewById<ImageView>(com.bravarex.pchat.R.id.iv_close)
            tvBillRequest = inflate.findViewById(R.id.tv_bill_request)
            rlBillWait = inflate.findViewById(R.id.rl_bill_wait)
            tvBillWait = inflate.findViewById(R.id.tv_bill_wait)
            rlProgress = inflate.findViewById<RelativeLayout>(R.id.rl_progress)
            pdBill = inflate.findViewById(R.id.pb_bill)
            tvProgress = inflate.findViewById(R.id.tv_progress)
            ivClose.setOnClickListener {
                syncDialog?.dismiss()
            }
            builder.setView(inflate)
            syncDialog = builder.create()
            syncDialog?.setCanceledOnTouchOutside(false)
            syncDialog?.setCancelable(false)
            // Every dismissal, whether from the close icon, success, refusal or error, shuts down
            // the current executor if one exists.
            syncDialog?.setOnDismissListener {
                if (executor != null)
                    executor?.shutdown()
            }
        }
        tvBillRequest?.text = "已向冷账户发送申请"
        tvBillWait?.text = "等待同步"
        syncDialog?.show()
        // The request is plain JSON without the '@' framing that the reply from the cold account
        // must carry.
        val obj = JSONObject()
        obj.put("syncBill", "请求同步账单")
        mGoManager.sendOverBluetooth(this, obj.toString(), mChatService)
    }


    /**
     * A cancelled picker is ignored. A refused enable request closes the activity, because nothing
     * here can work without Bluetooth.
     */
    private fun onBTActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CONNECT_DEVICE_SECURE ->
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, true)
                }
            REQUEST_ENABLE_BT ->
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a chat session
                    setupChat()
                } else {
                    // User did not enable Bluetooth or an error occurred
                    ToastUtils.show(this, R.string.bt_not_enabled_leaving)
                    finish()
                }
        }
    }

    /**
     * Called only from initBlueTooth. When Bluetooth is on, it creates the service if needed and
     * starts it; when it is off, setup waits for the enable result.
     */
    private fun onBTStart() {
        if (mBluetoothAdapter?.isEnabled == false) {
            val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT)
            // Otherwise, setup the chat session
        } else {
            if (mChatService == null) setupChat()
            startBluetooth()
        }
    }

    /**
     * 注册设备蓝牙状态广播接收者
     */
    private fun registerBluetoothReceiver() {
        // The receiver is created once and reused. The filter covers adapter state changes and ACL
        // connect and disconnect, plus two literal action strings.
        if (mReceive == null) mReceive = BluetoothStateBroadcastReceive()
        val intent = IntentFilter()
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        intent.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF")
        intent.addAction("android.bluetooth.BluetoothAdapter.STATE_ON")
        registerReceiver(mReceive, intent)
    }

    private fun setupChat() {
        // Initialize the BluetoothChatService to perform bluetooth connections
        mChatService = BluetoothChatService(this, mBlueToothHandle)
    }


    /**
     * Does nothing when no service exists or when its state is anything other than 0, so repeated
     * calls do not restart a running service.
     */
    private fun startBluetooth() {
        if (mChatService != null) {
            // Only if the state is 0 (none), do we know that we haven't started already
            if (mChatService!!.state == 0) {
                // Start the Bluetooth chat services
                mChatService!!.start()
            }
        }
    }

    /**
     * Cleared after unregistering so that a second call skips unregisterReceiver.
     */
    private fun unregisterBluetoothReceiver() {
        if (mReceive != null) {
            unregisterReceiver(mReceive)
            mReceive = null
        }
    }

    /**
     * Delivered on the main thread. State 0 resets the views and stops the service, then
     * startBluetooth restarts it only if stop left the state at 0. State 2 stops without
     * restarting. State 1 shows the device name. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("StringFormatInvalid")
    fun bluetoothEvent(event: BluetoothStateEvent) {
        when (event.state) {
            0 -> {
                tv_bluetooth_status.setText(R.string.title_not_connected)
                tv_bluetooth_name.text="--"
                iv_bluetooth_status.setImageResource(R.mipmap.ic_bluetooth_connect)
                stopBluetooth()
                startBluetooth()
            }
            1 -> {
                val device = event.device
                mConnectedDeviceName = device?.name
                tv_bluetooth_name.text = device?.name
                tv_bluetooth_status.text=getString(R.string.title_connected_to,device?.name)
                iv_bluetooth_status.setImageResource(R.mipmap.ic_bluetooth_connected)
            }
            2 -> {
                stopBluetooth()
                tv_bluetooth_status.setText(R.string.title_not_connected)
                tv_bluetooth_name.text="--"
                iv_bluetooth_status.setImageResource(R.mipmap.ic_bluetooth_connect)
            }
        }
    }

    fun stopBluetooth() {
        mChatService?.stop()
    }

    /**
     * The comparisons are exact and case-sensitive: chain must equal "BTY" and platform must
     * differ from "bty". A null chain gives false, and a null platform gives true when the chain
     * matches.
     */
    fun isBTYChild(coin: Coin): Boolean {
        return "BTY" == coin.chain && "bty" != coin.platform
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it. That
     * is the main thread here, because initBlueTooth runs in onCreate, so handleMessage can update
     * views directly.
     */
    inner class BlueToothHandle : Handler() {
        /**
         * Handles the messages posted by the BluetoothChatService
         * @param msg
         */
        @SuppressLint("StringFormatInvalid")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // For state changes the new state arrives in arg1; listening and idle both show
                // the not-connected view.
                MESSAGE_STATE_CHANGE -> when (msg.arg1) {
                    BluetoothChatService.STATE_CONNECTED -> {
                        tv_bluetooth_status.text = getString(R.string.title_connected_to, mConnectedDeviceName)
                        iv_bluetooth_status.setImageResource(R.mipmap.ic_bluetooth_connected)
                    }
                    BluetoothChatService.STATE_CONNECTING -> tv_bluetooth_status.setText(R.string.title_connecting)
                    BluetoothChatService.STATE_LISTEN, BluetoothChatService.STATE_NONE -> {
                        tv_bluetooth_status.setText(R.string.title_not_connected)
                        tv_bluetooth_name.text="--"
                        iv_bluetooth_status.setImageResource(R.mipmap.ic_bluetooth_connect)
                    }
                }
                MESSAGE_WRITE -> {
                    // Echoes the bytes this side just wrote as a toast, decoded with the platform
                    // default charset.
                    val writeBuf = msg.obj as ByteArray
                    // construct a string from the buffer
                    val writeMessage = String(writeBuf)
                    ToastUtils.show(this@ColdWalletActivity, "Me:  $writeMessage")
                }
                MESSAGE_READ -> {
                    val isAgree: Boolean
                    val readMsg = msg.data.getString("BTdata")
                    // Message must start with '@' and end with '@',
                    // if it is ok, then delete the buffer and process the message
                    // if not, keep buffering
                    stringBuffer.append(readMsg)
                    val message = stringBuffer.toString()
                    // Chunks are only parsed once the buffer both starts and ends with '@'. For
                    // example, "@{\"isAgree\"" waits, and a following ":true}@" completes the
                    // frame. A chunk that does not complete a frame leaves the buffer unchanged
                    // for the next READ.
                    if (message.startsWith("@") && stringBuffer.toString().endsWith("@")) {
                        val content = stringBuffer.toString()
                        // clear messageBuffer
                        stringBuffer.delete(0, stringBuffer.length)
                        // Splitting "@{...}@" on '@' gives ["", "{...}", ""], so index 1 is the
                        // JSON body. This requires the body itself to contain no '@'.
                        val msgJson = content.split("@")[1]
                        val jsonObject = JSONObject(msgJson)
                        // The reply must carry isAgree as a JSON boolean; a missing key makes
                        // JSONObject's get throw, and any other type fails the cast.
                        isAgree = jsonObject["isAgree"] as Boolean
                        if (isAgree){
                            tvBillRequest?.text="正在获取账单和余额,请勿关闭页面"
                            tvBillWait?.text="加载中"
                            // coinList is turned back into JSON text and parsed by Gson into Coin
                            // objects. mCoinList is replaced with them, and the same list goes to
                            // the worker fan-out.
                            val body = jsonObject.get("coinList").toString()
                            mCoinList.clear()
                            val coinList: List<Coin> = Gson().fromJson(body,object :TypeToken<List<Coin>>(){}.type)
                            mCoinList.addAll(coinList)
                            getCoinBalanceAndBill(coinList)
                        }else{
                            ToastUtils.show(this@ColdWalletActivity,"冷账户拒绝同步申请")
                            if (syncDialog!=null&&syncDialog!!.isShowing){
                                syncDialog!!.dismiss()
                            }
                        }
                    }

                }
                MESSAGE_DEVICE_NAME -> {
                    // save the connected device's name
                    mConnectedDeviceName = msg.data.getString("device_name")
                    tv_bluetooth_name.text = mConnectedDeviceName
                    ToastUtils.show(this@ColdWalletActivity, "已连接到 $mConnectedDeviceName")
                }
                MESSAGE_TOAST -> ToastUtils.show(this@ColdWalletActivity, msg.data.getString("toast"))
            }
        }
    }

    /**
     * Chooses the name to query. For a coin whose isBTYChild check is true, with platform "p" and
     * name "X", treaty "1" gives "p.X" and any other treaty gives "p.coins". All other coins use
     * their own name.
     */
    inner class BillWorker(private val mCoin: Coin) : Callable<String> {

        @Throws(Exception::class)
        override fun call(): String {
            val platform = mCoin.name
            val coinName = if (isBTYChild(mCoin)) {
                if ("1" == mCoin.treaty) {
                    mCoin.platform + "." + mCoin.name
                } else {
                    mCoin.platform + ".coins"
                }
            } else {
                platform
            }
            return GoUtils.queryTransaction(mCoin.chain, mCoin.address, coinName, 0, 0)
        }
    }

    /**
     * Get the balance worker
     */
    inner class BalanceWorker(private val mCoin: Coin) : Callable<String> {

        /**
         * The balance string from handleBalance is stored as is in BalanceBill; an exception here
         * fails the whole sync.
         */
        @Throws(Exception::class)
        override fun call(): String {
            return AppUtils.handleBalance(mCoin)
        }
    }

    /**
     * Establish connection with other device
     *
     * @param data   An [Intent] with [DeviceListActivity.EXTRA_DEVICE_ADDRESS] extra.
     * @param secure Socket Security type - Secure (true) , Insecure (false)
     */
    private fun connectDevice(data: Intent?, secure: Boolean) {
        // Get the device MAC address
        val address = data?.extras!!
                .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS)
        // Get the BluetoothDevice object
        val device = mBluetoothAdapter!!.getRemoteDevice(address)
        // Attempt to connect to the device
        mChatService!!.connect(device, secure)

    }

}
