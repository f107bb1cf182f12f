/*
 * Declares an empty class with no fields or methods.
 */
package com.bravarex.wallet.bean;

public class AddCoinTabItem {
}
