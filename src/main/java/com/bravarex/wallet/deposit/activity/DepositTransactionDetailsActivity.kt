/*
 * Shows the details of one deposit transaction and the coin it belongs to, both read from intent
 * extras. onCreate sets the layout and title, then wires click listeners and the view-model
 * observer before reading the extras and filling the views. The transaction type and status pick
 * the address labels, the amount sign and the status icon. Addresses and the hash copy to the
 * clipboard on tap, and tapping the hash opens an in-app web page whose URL comes from the
 * view-model response.
 */
package com.bravarex.wallet.deposit.activity

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.R
import com.bravarex.wallet.bean.BrowserBean
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.deposit.model.DepositTransaction
import com.bravarex.wallet.ui.activity.NewPage
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.ui.widget.SpecialTextView
import com.bravarex.wallet.utils.common.ClipboardUtils
import com.bravarex.wallet.utils.common.TimeUtils
import com.bravarex.wallet.vm.DepositViewModel
import java.math.BigDecimal
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject

class DepositTransactionDetailsActivity : KtBaseActivity() {

    private val depositViewModel: DepositViewModel by inject(mode = LazyThreadSafetyMode.NONE)

    private lateinit var mTransaction: DepositTransaction
    private var mName: String? = null
    private lateinit var mCoin: Coin
    /**
     * Stays empty until a successful browser-url response sets it; the hash click handler reads it
     * when tapped.
     */
    private var mBrowserUrl = ""

    /**
     * Fills the shared status row with the given text and uses imgId as the icon's background
     * resource.
     */
    private fun handleStatus(text: String, imgId: Int) {
        findViewById<TextView>(R.id.tv_status).text = text
        findViewById<ImageView>(R.id.iv_status).setBackgroundResource(imgId)
    }

    override fun initData() {
        super.initData()
        // Requests the explorer base URL for the coin's platform; the result reaches the observer
        // registered in initObserver.
        depositViewModel.getBrowserUrl(mCoin.platform)
        // Types 2 and 3 show the coin's own address on both sides. Type 0 shows from_address as
        // sender, or category_name when it is empty. Every other type shows op_address as
        // receiver, with the same fallback.
        when (mTransaction.type) {
            2, 3 -> {
                findViewById<TextView>(R.id.tv_out_address).text = mCoin.address
                findViewById<TextView>(R.id.tv_in_address).text = mCoin.address
            }
            0 -> {
                findViewById<TextView>(R.id.tv_out_address).text =
                        if (TextUtils.isEmpty(mTransaction.from_address))
                            mTransaction.category_name
                        else
                            mTransaction.from_address
                findViewById<TextView>(R.id.tv_in_address).text = mCoin.address
            }
            else -> {
                findViewById<TextView>(R.id.tv_out_address).text = mCoin.address
                findViewById<TextView>(R.id.tv_in_address).text =
                        if (TextUtils.isEmpty(mTransaction.op_address))
                            mTransaction.category_name
                        else
                            mTransaction.op_address
            }
        }
        // Only wallet_deposit and wallet_withdraw entries show the underlined hash; any other
        // category hides the whole hash row.
        if (!TextUtils.isEmpty(mTransaction.category)
                && (mTransaction.category == "wallet_deposit"
                || mTransaction.category == "wallet_withdraw")) {
            findViewById<TextView>(R.id.tv_hash).text = mTransaction.transaction_id
            findViewById<TextView>(R.id.tv_hash).paint.flags = Paint.UNDERLINE_TEXT_FLAG
            findViewById<TextView>(R.id.tv_hash).paint.isAntiAlias = true
        } else {
            findViewById<LinearLayout>(R.id.lly_hash).visibility = View.GONE
        }
        // create_at is taken as seconds and scaled to milliseconds, so 1700 becomes 1700000 before
        // formatting.
        findViewById<TextView>(R.id.tv_time).text = TimeUtils.formatTime(mTransaction.create_at * 1000L)
        // Types 0 and 3 count as incoming and get "+"; every other type gets "-".
        val type: String = when (mTransaction.type) {
            0 -> "+"
            3 -> "+"
            else -> "-"
        }
        // The sign comes only from the type, because the amount's absolute value is used; an
        // amount of -0.5 with type 1 shows "-0.5".
        findViewById<SpecialTextView>(R.id.tv_number).text = "$type${BigDecimal(Math.abs(mTransaction.amount).toString())}"
        findViewById<TextView>(R.id.tv_coin).text = mName
        findViewById<TextView>(R.id.tv_miner).text = "${BigDecimal(mTransaction.fee.toString())} ${mCoin.uiName}"
        // Status 1 is success; 2, 7, 8 and 9 are failures; any other value shows as still
        // confirming.
        when (mTransaction.status) {
            1 -> {
                val str = getString(R.string.home_transaction_success)
                handleStatus(str, R.mipmap.icon_success)
            }
            2, 7, 8, 9 -> {
                val str = getString(R.string.home_transaction_fails)
                handleStatus(str, R.mipmap.icon_fail)
            }
            else -> {
                val str = getString(R.string.home_confirming)
                handleStatus(str, R.mipmap.icon_waitting)
            }
        }
    }

    override fun initIntent() {
        super.initIntent()
        // Both extras are keyed by simple class name; the non-null cast throws if either is
        // missing.
        mTransaction = intent.getSerializableExtra(DepositTransaction::class.java.simpleName) as DepositTransaction
        mCoin = intent.getSerializableExtra(Coin::class.java.simpleName) as Coin
        mName = mCoin.uiName
    }

    override fun initListener() {
        super.initListener()
        // Each copy handler reads the view's text at click time, so it copies whatever initData
        // displayed.
        findViewById<TextView>(R.id.tv_out_address).setOnClickListener { ClipboardUtils.copyWithToast(this, findViewById<TextView>(R.id.tv_out_address).text.toString()) }
        findViewById<TextView>(R.id.tv_in_address).setOnClickListener { ClipboardUtils.copyWithToast(this, findViewById<TextView>(R.id.tv_in_address).text.toString()) }
        findViewById<ImageView>(R.id.iv_hx_copy).setOnClickListener { ClipboardUtils.copyWithToast(this, findViewById<TextView>(R.id.tv_hash).text.toString()) }
        // Opens the "/wallet/h5" route with mBrowserUrl under the "h5_url" key.
        findViewById<TextView>(R.id.tv_hash).setOnClickListener {
            if (!TextUtils.isEmpty(mBrowserUrl)) {
                val bundle = Bundle()
                bundle.putString("h5_url", mBrowserUrl)
                NewPage.navigate("/wallet/h5", bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("h5_url", mBrowserUrl)
                NewPage.navigate("/wallet/h5", bundle)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // On success, appends the transaction id to the returned base URL; a null payload leaves
        // mBrowserUrl unchanged, and a failure shows the error as a toast.
        depositViewModel.getBrowserUrl.observe(this, Observer<HttpResult<BrowserBean>> {
            if (it.isSucceed) {
                it.data()?.let { data ->
                    mBrowserUrl = data.brower_url + mTransaction.transaction_id
                }
            } else {
                Toast.makeText(this, it.error(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_despoit_transaction_details)
        setTitle(R.string.title_transaction_details)
        initListener()
        initObserver()
        // initIntent must run before initData, which dereferences mTransaction and mCoin.
        initIntent()
        initData()
    }

}
