/*
 * Shows a list of coins, each with a button to add or remove it, and lets the user search that
 * list. initData builds the adapter over the shared data list. The presenter callbacks replace the
 * contents of that list and refresh the adapter. Adding or removing a coin sets needUpdate once
 * the presenter reports success, and finish posts AddCoinEvent only in that case. onCreate runs
 * initData before initListener and loadData, so the list and the refresh layout exist before any
 * listener or the first load can lead to a presenter callback.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.bumptech.glide.Glide
import com.bravarex.wallet.R
import com.bravarex.wallet.bean.AddcoinTabBean
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.event.AddCoinEvent
import com.bravarex.wallet.mvp.contract.IDepositAddCoinContract
import com.bravarex.wallet.mvp.presenter.DepositAddCoinPresenter
import com.bravarex.wallet.ui.base.BaseActivity
import com.bravarex.wallet.utils.AppUtils
import com.bravarex.wallet.utils.WalletUrl
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.activity_deposit_add_coin_new.*

import org.greenrobot.eventbus.EventBus

/**
 * 添加"+"图标的币种列表
 */
class DepositAddCoinActivityNew : BaseActivity<DepositAddCoinPresenter>(), IDepositAddCoinContract.IView {

    /**
     * Set to true by the add-success and delete-success callbacks and never reset; finish reads it
     * to decide whether to post AddCoinEvent.
     */
    var needUpdate = false

    var mCommonAdapter: CommonAdapter<Coin>? = null

    /**
     * This list is shared with the adapter. Callbacks clear it and refill it in place, then notify
     * the adapter, so the adapter never needs a new list reference.
     */
    val data = ArrayList<Coin>()

    override fun initData() {
        super.initData()
        swipe_target.layoutManager = LinearLayoutManager(this)
        mCommonAdapter = object : CommonAdapter<Coin>(mContext, R.layout.listitem_addcoin, data) {

            override fun convert(holder: ViewHolder, coin: Coin, position: Int) {
                val ivCoinIcon = holder.getView<ImageView>(R.id.iv_addcoin_icon)
                Glide.with(mContext).load(coin.icon).into(ivCoinIcon)
                holder.setText(R.id.tv_addcoin_name, coin.uiName)
                holder.setText(R.id.tv_addcoin_name_cn, coin.nickname)
                // 图标 增加/删除
                holder.setImageResource(R.id.iv_add_remove_coin, if (coin.isShow) R.mipmap.icon_removecoin else R.mipmap.icon_addcoin)
                holder.setOnClickListener(R.id.iv_add_remove_coin, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Returns early when AppUtils.isFastClick(800) is true, so no request is
                        // sent and no loading dialog is shown for that click.
                        if (AppUtils.isFastClick(800)) {
                            return
                        }
                        showLoadingDialog()
                        // isShow is flipped right after the request is sent, without waiting for
                        // showAddCoinSuccess or showDelCoinSuccess.
                        if (coin.isShow) {
                            mPresenter.deleteCoin(coin.name)
                            coin.isShow = false
                        } else {
                            mPresenter.addCoin(coin.name)
                            coin.isShow = true
                        }
                        // Redraws the whole list so the tapped row swaps between the remove and
                        // add icons.
                        mCommonAdapter?.notifyDataSetChanged()
                    }
                })
            }
        }
        swipe_target.adapter = mCommonAdapter
        swipeLayout.isLoadMoreEnabled = false
        swipeLayout.isRefreshEnabled = true
        // Pull-to-refresh runs searchCoin with the current search text, not getCoinList. With an
        // empty box it sends searchCoin(""), and the result arrives in the search callbacks.
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                mPresenter.searchCoin(et_search.text.toString())
            }

        })
    }

    override fun initListener() {
        super.initListener()

        //文字输入监听
        et_search.addTextChangedListener(object : TextWatcher {
            // Runs on every edit, including the setText("") in hideSearch, so each change sends a
            // new search request.
            override fun afterTextChanged(s: Editable?) {
                mPresenter.searchCoin(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        //显示输入框
        ll_search.setOnClickListener {
            showSearch()
        }
        //隐藏输入框
        tv_add_coin_cancel.setOnClickListener {
            hideSearch()
        }

        back.setOnClickListener {
            finish()
        }

        feedBack.setOnClickListener {

            // The feedback page gets its URL under "h5_url" and its title under "name", and is
            // opened through the "/wallet/h5" route.
            val params = Bundle()
            params.putString("h5_url", WalletUrl.getFeedbackUrl())
            params.putString("name", getString(R.string.my_about_us_feedback))
            NewPage.open("/wallet/h5", params)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deposit_add_coin_new)
        setStateView(stateView)
        setEmptyToolbar()

        initData()
        initListener()
        loadData()
    }

    override fun finish() {
        hideKeyboard(et_search)
        if (needUpdate) {
            EventBus.getDefault().post(AddCoinEvent())
        }
        super.finish()
    }

    fun loadData() {
        showLoading()
        mPresenter.getCoinList()
    }

    //显示输入
    private fun showSearch() {
        et_search.requestFocus()
        ll_search.visibility = View.GONE
        ll_show_search.visibility = View.VISIBLE
        showKeyboard(et_search)
        searchTip.visibility = View.VISIBLE
        // Entering search mode empties the list until a search result arrives.
        data.clear()
        mCommonAdapter?.notifyDataSetChanged()
    }

    //退出输入
    private fun hideSearch() {
        ll_search.visibility = View.VISIBLE
        ll_show_search.visibility = View.GONE
        searchTip.visibility = View.GONE
        feedBackLayout.visibility = View.GONE
        hideKeyboard(et_search)
        // Clearing the text fires afterTextChanged, which runs searchCoin(""); the list is
        // refilled by that result, not by hideSearch itself.
        et_search.setText("")
    }

    override fun showAddCoinSuccess() {
        dismissLoadingDialog()
        needUpdate = true
    }

    override fun showDelCoinSuccess() {
        dismissLoadingDialog()
        needUpdate = true
    }

    override fun showFailure(msg: String?) {
        dismissLoadingDialog()
        showToast(msg)
    }

    override fun showGetCoinListFailure(msg: String?) {
        swipeLayout.isRefreshing = false
        // The network failure and the logic failure pass different codes to showError, and both
        // retry through loadData.
        showError(103, View.OnClickListener { loadData() })
    }

    override fun showGetCoinListLogicFailure(msg: String?) {
        swipeLayout.isRefreshing = false
        showError(104, View.OnClickListener { loadData() })
    }

    override fun showGetCoinListLogicSuccess(coinList: List<AddcoinTabBean>?) {
        swipeLayout.isRefreshing = false
        // Only the items of the first AddcoinTabBean are shown; a null list, an empty list or an
        // empty first item list shows the empty state instead.
        if (coinList.isNullOrEmpty() || coinList[0].items.isEmpty()) {
            showEmpty(getNetInfo(100))
            return
        }
        showContent()
        data.clear()
        data.addAll(coinList[0].items)
        mCommonAdapter?.notifyDataSetChanged()

    }

    override fun showSearchCoinListFailure(msg: String?) {
        swipeLayout.isRefreshing = false
        showToast(msg)
    }

    override fun showSearchCoinListLogicFailure(msg: String?) {
        swipeLayout.isRefreshing = false
        showToast(msg)
    }

    override fun showSearchCoinListLogicSuccess(coinList: List<AddcoinTabBean>?) {
        swipeLayout.isRefreshing = false
        searchTip.visibility = View.GONE
        feedBackLayout.visibility = View.GONE
        showContent()
        // A search with no results clears the list and shows the feedback layout, not the empty
        // state used by the first load.
        if (coinList.isNullOrEmpty() || coinList[0].items.isEmpty()) {
            data.clear()
            mCommonAdapter?.notifyDataSetChanged()
            feedBackLayout.visibility = View.VISIBLE
            return
        }
        data.clear()
        data.addAll(coinList[0].items)
        mCommonAdapter?.notifyDataSetChanged()
    }

    override fun getPresenter(): DepositAddCoinPresenter = DepositAddCoinPresenter(mDataManager)
}
