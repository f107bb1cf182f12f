package com.bravarex.wallet.event;

import com.bravarex.wallet.db.entity.PWallet;

/**
 * The wallet in use changed to this one.
 */
public class MyWalletEvent {

    private final PWallet wallet;

    public MyWalletEvent(PWallet wallet) {
        this.wallet = wallet;
    }

    public PWallet getWallet() {
        return wallet;
    }
}
