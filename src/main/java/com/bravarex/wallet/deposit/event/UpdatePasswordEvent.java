package com.bravarex.wallet.deposit.event;

/**
 * The pay password changed.
 */
public class UpdatePasswordEvent {
}
