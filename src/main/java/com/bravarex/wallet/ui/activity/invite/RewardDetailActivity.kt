/*
 * Lists the rewards earned from one invitee. The adapter is bound to the rewards list before the
 * presenter is asked for the list with the login token and the extra "inviteuid". The presenter
 * answers through the IInviteContract callbacks: a reward list fills the rows and a failure
 * becomes a toast. The other callbacks are left empty here.
 */
package com.bravarex.wallet.ui.activity.invite

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravarex.base.deposit.CacheManager
import com.bravarex.wallet.R
import com.bravarex.wallet.bean.BannerBean
import com.bravarex.wallet.bean.invite.InviteInfoBean
import com.bravarex.wallet.bean.invite.InviteListBean
import com.bravarex.wallet.bean.invite.RewardListBean
import com.bravarex.wallet.mvp.contract.IInviteContract
import com.bravarex.wallet.mvp.presenter.InvitePresenter
import com.bravarex.wallet.ui.base.BaseActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_reward_detail.*

/**
 * 奖励明细 of the invitee in the extra "inviteuid".
 */
class RewardDetailActivity : BaseActivity<InvitePresenter>(), IInviteContract.IView {

    // Backing list the adapter reads directly, so adding to it and then notifying is enough to
    // refresh the rows.
    private val rewards = ArrayList<RewardListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_detail)
        setTitle(R.string.invite_rewards)
        rv_rewards.layoutManager = LinearLayoutManager(this)
        rv_rewards.adapter = object : CommonAdapter<RewardListBean>(this, R.layout.item_reward, rewards) {
            override fun convert(holder: ViewHolder, reward: RewardListBean, position: Int) {
                holder.setText(R.id.tv_reward, reward.amount + " " + reward.coin)
                holder.setText(R.id.tv_reward_time, reward.created_at)
            }
        }
        // Sent after the adapter is set, so a reply always has rows to fill.
        mPresenter.getRewardList(CacheManager.newInstance().getLogin(this).token, intent.getStringExtra("inviteuid"))
    }

    // BaseActivity.onCreate calls this after setting mDataManager, then attaches this screen as
    // the presenter's view.
    override fun getPresenter() = InvitePresenter(mDataManager)

    // Rows are appended, so a second reply adds to the first, and an empty reply shows the empty
    // state over the list.
    override fun showLogicRewardListSuccess(list: List<RewardListBean>) {
        rewards.addAll(list)
        rv_rewards.adapter?.notifyDataSetChanged()
        if (list.isEmpty()) showEmpty()
    }

    // Logic errors and request failures both surface only as a toast.
    override fun showLogicFailure(msg: String) = showToast(msg)

    override fun showFailure(errorMsg: String) = showToast(errorMsg)

    // Invite info, invite lists and banners are not shown on this screen, so these replies are
    // dropped.
    override fun showLogicSuccess(bean: InviteInfoBean) {}

    override fun showLogicInviteListSuccess(entity: InviteListBean) {}

    override fun showLogicBannerListSuccess(list: List<BannerBean>) {}

    override fun showLogicPicListSuccess(list: List<BannerBean>) {}

    override fun showStart() {}
}
