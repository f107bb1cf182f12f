package com.bravarex.wallet.event;

/**
 * Coins were added or removed, so the coin lists load again.
 */
public class AddCoinEvent {
}
