package com.bravarex.wallet;

/**
 * What differs between the builds of the wallet: the channel (platform id) and the default-coin type.
 * Both are settings, read on every call: the system properties "wallet.channel" (default 1) and
 * "wallet.type" (default 1).
 */
public class WalletDifferent {

    public static int getPlatformId() {
        return Integer.getInteger("wallet.channel", 1);
    }

    public static int getChannelId() {
        return getPlatformId();
    }

    public static int channelId() {
        return getPlatformId();
    }

    public static int channel() {
        return getPlatformId();
    }

    public static int getAppType() {
        return getPlatformId();
    }

    /**
     * 默认币种的类型: 1, 2 or 3 picks the T1, T2 or T3 list in Constants.
     */
    public static int getType() {
        return Integer.getInteger("wallet.type", 1);
    }
}
