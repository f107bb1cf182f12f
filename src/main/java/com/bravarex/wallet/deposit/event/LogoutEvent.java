package com.bravarex.wallet.deposit.event;

/**
 * 存管账户已退出
 */
public class LogoutEvent {
}
