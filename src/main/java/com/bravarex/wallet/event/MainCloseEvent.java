package com.bravarex.wallet.event;

/**
 * The screens over the main one close.
 */
public class MainCloseEvent {
}
