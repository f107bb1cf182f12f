package com.bravarex.wallet.request.response.model;

/**
 * The newest release of the wallet for a platform.
 */
public class WalletDownLoad {

    private String version;
    private String download_url;

    public String getVersion() {
        return version;
    }
}
