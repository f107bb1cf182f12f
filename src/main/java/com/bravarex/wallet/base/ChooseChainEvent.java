package com.bravarex.wallet.base;

import com.bravarex.wallet.db.entity.Coin;

/**
 * 选择的链: the chain's main coin that was picked.
 */
public class ChooseChainEvent {

    private final Coin coin;

    public ChooseChainEvent(Coin coin) {
        this.coin = coin;
    }

    public Coin getCoin() {
        return coin;
    }
}
