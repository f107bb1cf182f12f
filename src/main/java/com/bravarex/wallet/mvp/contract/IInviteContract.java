/*
 * The screen that InvitePresenter reports to. Invite pages and reward lists arrive on success;
 * otherwise it gets the server's message or the network error.
 */
package com.bravarex.wallet.mvp.contract;

import com.bravarex.wallet.bean.BannerBean;
import com.bravarex.wallet.bean.invite.InviteInfoBean;
import com.bravarex.wallet.bean.invite.InviteListBean;
import com.bravarex.wallet.bean.invite.RewardListBean;

import java.util.List;

/**
 * 邀请
 */
public interface IInviteContract {

    interface IView {
        void showLogicSuccess(InviteInfoBean bean);

        /**
         * Both of InvitePresenter's calls send their refusals here. The message is empty when the
         * reply had no body.
         */
        void showLogicFailure(String msg);

        void showLogicInviteListSuccess(InviteListBean entity);

        void showLogicRewardListSuccess(List<RewardListBean> list);

        void showLogicBannerListSuccess(List<BannerBean> list);

        void showLogicPicListSuccess(List<BannerBean> list);

        void showStart();

        void showFailure(String errorMsg);
    }
}
