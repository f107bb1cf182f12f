package com.bravarex.wallet.event;

/**
 * The wallet in use has its mnemonic stored under a password now.
 */
public class CheckMnemEvent {
}
