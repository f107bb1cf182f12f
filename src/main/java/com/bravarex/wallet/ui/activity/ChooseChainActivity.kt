/*
 * Shows the chains returned by InitWalletViewModel.getSupportedChain, with a chose or unchose mark
 * depending on whether each chain's netId equals the "coin_id" extra, and passes the tapped Coin
 * on in a ChooseChainEvent. onCreate runs the setup steps in a fixed order. A type of 0 posts the
 * event and closes the screen. Any other type posts it sticky and opens ImportWalletActivity with
 * type 1.
 */
package com.bravarex.wallet.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter

import com.bumptech.glide.Glide
import com.bravarex.wallet.R
import com.bravarex.wallet.base.ChooseChainEvent
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.vm.InitWalletViewModel
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.activity_choose_chain.*
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

class ChooseChainActivity : KtBaseActivity() {
    private lateinit var mAdapter: CommonAdapter<*>
    private var netId: String? = ""  //当前链id
    /**
     * 0 only posts the choice back, any other value forwards it to ImportWalletActivity; defaults
     * to 0 when the "type" extra is absent.
     */
    private var mType = 0
    /**
     * The same instance is given to the adapter, refilled by the observer and indexed by the click
     * listener.
     */
    private var list = mutableListOf<Coin>()
    private val initWalletViewModel: InitWalletViewModel by inject()
    override fun initData() {
        super.initData()
        showLoading()
        // The loading indicator is dismissed in the observer on both success and failure.
        initWalletViewModel.getSupportedChain()
    }

    override fun initIntent() {
        super.initIntent()
        netId = intent.getStringExtra("coin_id")
        mType = intent.getIntExtra("type",0)
    }

    override fun initListener() {
        super.initListener()
        listView.setOnItemClickListener(object : HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerView.ViewHolder?, i: Int) {
                // The click position indexes list directly, the list the adapter binds.
                val coin = list[i]
                if (mType == 0){
                    EventBus.getDefault().post(ChooseChainEvent(coin))
                    finish()
                }else{
                    // A sticky event is kept by EventBus, so ImportWalletActivity can still
                    // receive it once it registers.
                    EventBus.getDefault().postSticky(ChooseChainEvent(coin))
                    val intent = Intent(this@ChooseChainActivity, ImportWalletActivity::class.java)
                    intent.putExtra("type", 1)
                    startActivity(intent)
                    finish()
                }

            }
        })
    }

    override fun initObserver() {
        super.initObserver()
        initWalletViewModel.getSupportedChain.observe(this, Observer { result ->
            dismiss()
            if (result.isSucceed) {
                result.data()?.let {
                    // Refilled in place rather than reassigned, so the adapter keeps showing this
                    // same list.
                    list.clear()
                    list.addAll(it)
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                Toast.makeText(this,result.error(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun initView() {
        super.initView()
        listView.layoutManager = LinearLayoutManager(this)
        mAdapter = object : CommonAdapter<Coin>(this, R.layout.view_chose_coin, list) {
            override fun convert(holder: ViewHolder, coin: Coin, i: Int) {
                holder.setText(R.id.name,coin.name)
                // If the "coin_id" extra was missing, netId is null and only a coin whose netId is
                // also null gets the chose mark.
                holder.setImageResource(R.id.chose,if(coin.netId == netId)R.mipmap.chose_coin_chose else R.mipmap.chose_coin_unchose)
                Glide.with(this@ChooseChainActivity).load(coin.icon).into(holder.getView<ImageView>(R.id.icon))
            }
        }
        listView.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_chain)
        // initIntent sets netId before binding, and initView creates mAdapter before the observer
        // can use it.
        initIntent()
        initView()
        initObserver()
        initListener()
        initData()
    }
}
