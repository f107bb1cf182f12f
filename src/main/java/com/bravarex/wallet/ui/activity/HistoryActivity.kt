/*
 * Shows a paged list of one coin's transfers to one address, with the total amount sent. The coin
 * and recipient come from the intent. Pull-to-refresh, triggered once automatically, resets the
 * page offset and asks GoViewModel for the first page. Load-more asks for the next page at the
 * current offset. Results arrive through the observed LiveData and are merged into the list that
 * backs the adapter. Tapping a row opens the transaction details for that entry.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.bravarex.wallet.R
import com.bravarex.wallet.bean.go.Transactions
import com.bravarex.wallet.bean.go.TxTotal
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.common.TimeUtils
import com.bravarex.wallet.vm.GoViewModel
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.activity_history.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject

class HistoryActivity : KtBaseActivity() {
    private lateinit var coin: Coin
    private var to: String = ""
    private val mList = ArrayList<Transactions>()
    private lateinit var mCommonAdapter: CommonAdapter<*>
    /**
     * True once a page returns fewer than 20 items; setHasLoadMore receives its negation.
     */
    private var isCanLoadMore = false
    private val goViewModel: GoViewModel by inject()
    /**
     * Offset of the next page to request: 0 after a refresh, raised by 20 for each page received.
     */
    private var mIndex = 0

    /**
     * The coin must be read before the adapter binds rows, and the observer must exist before
     * autoRefresh fires the first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        initIntent()
        initView()
        initObserver()
        initRefresh()
    }

    override fun initIntent() {
        // Both casts throw if the extras are absent.
        coin = intent.getSerializableExtra(COIN) as Coin
        to = intent.getStringExtra(TO)
        tv_out_coinnum.text = "已转" + coin.name + "(个)"
    }

    override fun initObserver() {
        super.initObserver()
        goViewModel.queryTxHistoryDetail.observe(this, Observer {
            if (it.isSucceed()) {
                updateList(it.data() ?: return@Observer)
            } else {
                toast(it.error())
                swl_layout?.onRefreshComplete()
                rv_list?.onLoadMoreComplete()
            }
        })
    }

    override fun initRefresh() {
        swl_layout.setOnRefreshListener {
            mIndex = 0

            getDatas()
        }
        swl_layout.autoRefresh()
        rv_list.setOnLoadMoreListener {
            getDatas()
        }
    }

    /**
     * init view
     */
    override fun initView() {
        rv_list.setLayoutManager(LinearLayoutManager(this))
        mCommonAdapter = object : CommonAdapter<Transactions>(this, R.layout.item_history, mList) {
            override fun convert(holder: ViewHolder, transaction: Transactions, position: Int) {
                // blocktime is in seconds and is scaled to milliseconds for formatting; a zero
                // blocktime hides the time view.
                holder.setVisible(R.id.tv_time, transaction.blocktime != 0L)
                holder.setText(R.id.tv_time, TimeUtils.formatTime(transaction.blocktime * 1000))
                holder.setText(R.id.tv_value, "-" + transaction.value + " " + coin.name)
                holder.setText(R.id.tv_address, transaction.to)
            }
        }
        rv_list.adapter = mCommonAdapter
        rv_list.setOnItemClickListener { _, position ->
            handleOnItemClick(position)
        }

    }

    private fun getDatas() {
        // The token argument is empty when the coin is the chain's own coin, e.g. name equals
        // chain. The 20 here matches the page step in updateList.
        goViewModel.queryTxHistoryDetail(
            coin.chain,
            if (coin.chain == coin.name) "" else coin.name,
            coin.address,
            to,
            0,
            20,
            mIndex
        )
    }

    /**
     * item click handle
     *
     * @param position item
     */
    private fun handleOnItemClick(position: Int) {
        startActivity(
            intentFor<TransactionDetailsActivity>()
                .putExtra(
                    Transactions::class.java.simpleName,
                    mList[position]
                )
                .putExtra(Coin::class.java.simpleName, coin)
                .putExtra("from","list")
        )
    }

    /**
     * update list header and footer
     *
     */
    @Synchronized
    private fun updateList(txTotal: TxTotal) {
        // A null page stops both spinners without touching the list or the offset.
        if (txTotal.txs == null) {
            swl_layout?.onRefreshComplete()
            rv_list?.onLoadMoreComplete()
            return
        }
        // The first page replaces the list and sets the total amount.
        if (mIndex == 0) {
            mList.clear()
            tv_out_sum.text = txTotal.totalamount
            swl_layout?.onRefreshComplete()
        }
        // After the first page, mIndex becomes 20, so load-more requests offset 20.
        mIndex += 20

        val listSize = txTotal.txs.size
        // Example: 20 items gives false and load-more stays on; 7 items gives true and turns it
        // off.
        isCanLoadMore = listSize < 20

        mList.addAll(txTotal.txs)
        rv_list?.setHasLoadMore(!isCanLoadMore)
        rv_list?.onLoadMoreComplete()
        // The adapter holds mList itself, so this redraws with the merged rows.
        mCommonAdapter.notifyDataSetChanged()
    }

    companion object {
        const val COIN = "coin"
        const val TO = "to"
    }
}
