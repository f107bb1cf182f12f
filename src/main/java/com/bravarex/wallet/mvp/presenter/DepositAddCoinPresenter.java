/*
 * Each method makes one DataManager call and sends its outcome to the view through
 * BasePresenter.callback. List and search report success, refusal and network error each to their
 * own method, while add and delete share showFailure for both kinds of failure.
 */
package com.bravarex.wallet.mvp.presenter;

import com.bravarex.wallet.api.DataManager;
import com.bravarex.wallet.mvp.contract.IDepositAddCoinContract;

/**
 * The deposit account's coins: the list, a search, and adding or removing one.
 */
public class DepositAddCoinPresenter extends BasePresenter<IDepositAddCoinContract.IView> {

    public DepositAddCoinPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * attachView must run first. The bound reference mView::x reads mView when it is made, so a
     * null view throws NullPointerException right here.
     */
    public void getCoinList() {
        mDataManager.getCoinList().enqueue(callback(mView::showGetCoinListLogicSuccess,
                mView::showGetCoinListLogicFailure, mView::showGetCoinListFailure));
    }

    public void searchCoin(String keyword) {
        mDataManager.searchCoin(keyword).enqueue(callback(mView::showSearchCoinListLogicSuccess,
                mView::showSearchCoinListLogicFailure, mView::showSearchCoinListFailure));
    }

    public void addCoin(String name) {
        // The success lambda reads mView only when the reply arrives, and it drops the data.
        mDataManager.addCoin(name).enqueue(callback(data -> mView.showAddCoinSuccess(), mView::showFailure, mView::showFailure));
    }

    public void deleteCoin(String name) {
        mDataManager.deleteCoin(name).enqueue(callback(data -> mView.showDelCoinSuccess(), mView::showFailure, mView::showFailure));
    }
}
