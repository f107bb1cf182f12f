package com.bravarex.wallet.mvp.presenter;

import com.bravarex.wallet.api.DataManager;
import com.bravarex.wallet.mvp.contract.IInviteContract;

/**
 * The account's invitees, a page at a time, and what each one earned it.
 */
public class InvitePresenter extends BasePresenter<IInviteContract.IView> {

    public InvitePresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * @param date  "year-month", "" for any month
     * @param level "1" or "2", "" for any level
     */
    public void getInviteList(String token, String date, String level, String page, String size) {
        mDataManager.getInviteList(token, date, level, page, size).enqueue(callback(mView::showLogicInviteListSuccess,
                mView::showLogicFailure, mView::showFailure));
    }

    public void getRewardList(String token, String inviteuid) {
        mDataManager.getRewardList(token, inviteuid).enqueue(callback(mView::showLogicRewardListSuccess,
                mView::showLogicFailure, mView::showFailure));
    }
}
