package com.bravarex.wallet.event;

/**
 * The currency that money is shown in changed; its id, sign and rate are in CoinUtils.
 */
public class MoneyRateChangeEvent {
}
