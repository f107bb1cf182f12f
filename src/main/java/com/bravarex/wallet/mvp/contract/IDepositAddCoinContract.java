/*
 * The screen side of adding coins to the deposit account. DepositAddCoinPresenter calls these
 * methods with the outcome of list loads, searches, adds and removes.
 */
package com.bravarex.wallet.mvp.contract;

import com.bravarex.wallet.bean.AddcoinTabBean;

import java.util.List;

/**
 * 存管账户添加币种
 */
public interface IDepositAddCoinContract {

    interface IView {
        void showAddCoinSuccess();

        void showDelCoinSuccess();

        /**
         * Gets both the server's refusal message and the network error of an add or a remove.
         */
        void showFailure(String msg);

        void showGetCoinListFailure(String msg);

        void showGetCoinListLogicFailure(String msg);

        void showGetCoinListLogicSuccess(List<AddcoinTabBean> coinList);

        void showSearchCoinListFailure(String msg);

        void showSearchCoinListLogicFailure(String msg);

        void showSearchCoinListLogicSuccess(List<AddcoinTabBean> coinList);
    }
}
