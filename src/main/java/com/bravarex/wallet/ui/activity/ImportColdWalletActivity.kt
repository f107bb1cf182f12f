/*
 * Lets the user confirm a set of cold-wallet coins passed in as JSON, either importing them as a
 * new wallet or adding them to an existing wallet, depending on the mode extra. The lifecycle
 * starts in onCreate, which runs initIntent first so that the mode and the JSON are known before
 * the view is built. When the supported-chain list arrives, the observer keeps only the supported
 * coins that appear in the JSON and copies their addresses from it. Pressing the import button
 * checks the name, then on a background thread saves the coins and the wallet, marks that wallet
 * as in use, posts an event and returns to MainActivity.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bravarex.wallet.R
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.event.AddCoinEvent
import com.bravarex.wallet.event.MyWalletEvent
import com.bravarex.wallet.manager.GoManager
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.vm.InitWalletViewModel
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_import_cold_wallet.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.inject
import org.litepal.LitePal

class ImportColdWalletActivity : KtBaseActivity() {

    /**
     * Created in initView over the same list instance that the observer later fills, so it must
     * exist before the chain list arrives.
     */
    private lateinit var mAdapter: CommonAdapter<Coin>

    /**
     * JSON array of coins from the intent; each entry is matched to a supported chain by name, and
     * its address is copied over.
     */
    private var result: String? = null
    private val initWalletViewModel: InitWalletViewModel by inject()

    /**
     * Coins shown and saved. It is cleared and refilled in place and never reassigned, because the
     * adapter keeps this reference.
     */
    var list: MutableList<Coin> = ArrayList()

    var mType: String = IMPORT_TYPE
    /**
     * In add mode this is the wallet from the intent; in import mode it is a new wallet that is
     * filled in and saved on confirm.
     */
    var mPWallet: PWallet = PWallet()

    /**
     * Suffix for the default wallet name; initView raises it until no stored wallet has that name.
     */
    private var count = 1

    companion object {

        @JvmField
        var RESULT = "result"
        @JvmField
        var TYPE = "type"
        @JvmField
        var IMPORT_TYPE = "0"
        @JvmField
        var ADD_TYPE = "1"
    }

    override fun initData() {
        super.initData()
        // The observer dismisses this loading state when the result arrives, whether it succeeded
        // or failed.
        showLoading()
        initWalletViewModel.getSupportedChain()
    }

    override fun initIntent() {
        super.initIntent()
        result = intent.getStringExtra(RESULT)
        // Must run before initView, which picks the title and the name field's visibility from
        // mType.
        mType = intent.getStringExtra(TYPE)
        if (mType == ADD_TYPE) {
            mPWallet = intent.getSerializableExtra(PWallet::class.java.simpleName) as PWallet
        }
    }

    override fun initListener() {
        super.initListener()
        btn_cold_import.setOnClickListener {
            showLoading()
            val name = et_cold_name.text.toString()

            // In add mode the name field is hidden, but it still holds the default name from
            // initView, so it is not empty.
            if (name.isEmpty()) {
                dismiss()
                toast(getString(R.string.my_wallet_detail_name))
                return@setOnClickListener
            }

            // Rejects a name that any stored wallet already uses; this query runs on the main
            // thread.
            val pwallets = LitePal.where("name = ?", name).find(PWallet::class.java)
            if (!pwallets.isEmpty()) {
                dismiss()
                toast(getString(R.string.my_wallet_detail_name_exist))
                return@setOnClickListener
            }
            doAsync {
                // Loads the coins already linked to mPWallet, eagerly including their
                // associations.
                val assets = LitePal.where("pwallet_id = ?", mPWallet.id.toString()).find(Coin::class.java, true)
                // In add mode a coin the wallet already holds ends the save before any coin is stored.
                val existing = if (mType == ADD_TYPE) list.firstOrNull { coin -> assets.any { it.name == coin.name } } else null
                if (existing != null) {
                    uiThread {
                        dismiss()
                        toast(existing.name + "币种已存在")
                    }
                    return@doAsync
                }
                for (coin in list) {
                    if (mType == ADD_TYPE) {
                        for (asset in assets) {
                            if (asset.name == coin.name) {
                                uiThread {
                                    dismiss()
                                    toast(asset.name + "币种已存在")
                                }
                                return@doAsync
                            }
                        }
                    }
                    // Each coin is marked with status 1 and saved on its own before it is linked
                    // to the wallet below.
                    coin.status = 1
                    coin.save()
                    GoManager.deriveAddress(coin.chain, coin.address)

                }
                when {
                    mType == IMPORT_TYPE -> {
                        mPWallet.name = name
                        // Import mode stores the entered name and wallet type 7.
                        mPWallet.type = 7
                        // cold wallets are stored with an empty password
                        mPWallet.password = ""
                    }
                    // Reloads the stored wallet by id, so the new coins are added to its saved
                    // state.
                    mType == ADD_TYPE -> mPWallet = LitePal.find(PWallet::class.java, mPWallet.id)
                }
                // The coins are attached first, so that saving the wallet links them to it.
                mPWallet.coinList.addAll(list)
                mPWallet.save()
                PWallet.setUsingWallet(mPWallet)
                // Add mode posts a bare AddCoinEvent, while import mode posts the wallet itself.
                when (mType) {
                    ADD_TYPE -> EventBus.getDefault().post(AddCoinEvent())
                    IMPORT_TYPE -> EventBus.getDefault().post(MyWalletEvent(mPWallet))
                }

                uiThread {
                    dismiss()
                    toast(getString(R.string.my_import_success))
                    // Opens MainActivity with the extra "from" set to 2 and closes this screen.
                    startActivity<MainActivity>("from" to 2)
                    finish()
                }
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        initWalletViewModel.getSupportedChain.observe(this, Observer {
            dismiss()
            when {
                it.isSucceed -> {
                    val coins = it.data()
                    // This local list shadows the field; inside the loop, this.list is the field.
                    val list = JSON.parseArray(result, Coin::class.java)
                    if (coins != null) {
                        this.list.clear()
                        // The saved coins follow the supported-chain order and carry the JSON
                        // addresses. Example: chains [BTC, ETH, TRX] and JSON [ETH, BTC] give
                        // [BTC, ETH]. Once the size reaches 2, the outer loop stops, so TRX is
                        // never scanned.
                        list@ for (coin in coins) {
                            for (rCoin in list) {
                                if (coin.name == rCoin.name) {
                                    coin.address = rCoin.address
                                    this.list.add(coin)
                                    if (this.list.size == list.size) {
                                        break@list
                                    }
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }
                else -> toast(it.error())
            }
        })
    }

    override fun initView() {
        super.initView()
        when (mType) {
            ADD_TYPE -> {
                title = "添加币种"
                tv_cold_title.visibility = View.GONE
                et_cold_name.visibility = View.GONE
            }
            IMPORT_TYPE -> {
                title = "导入确认"
                tv_cold_title.visibility = View.VISIBLE
                et_cold_name.visibility = View.VISIBLE
            }
        }

        // Example: if the prefix with 1 and the prefix with 2 are both taken, the loop ends with
        // count at 3.
        var name = "观察冷账户" + count
        var list = LitePal.where("name = ?", name).find(PWallet::class.java)
        while (!list.isEmpty()) {
            count++
            name = "观察冷账户" + count
            list = LitePal.where("name = ?", name).find(PWallet::class.java)
        }
        et_cold_name.setText(name)
        rv_cold.layoutManager = LinearLayoutManager(this)
        mAdapter = object : CommonAdapter<Coin>(this, R.layout.view_import_chain, this.list) {
            override fun convert(holder: ViewHolder, t: Coin, position: Int) {
                holder.setText(R.id.tv_coinName, t.name)
                val imageView = holder.getView<ImageView>(R.id.iv_coinIcon)
                // Glide ties the icon load to this activity's lifecycle.
                Glide.with(this@ImportColdWalletActivity).load(t.icon).into(imageView)
            }
        }
        rv_cold.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_cold_wallet)

        // The order matters: the intent comes first, then the adapter, and the request is sent
        // last, only after the observer is registered.
        initIntent()
        initView()
        initListener()
        initObserver()
        initData()
    }
}
