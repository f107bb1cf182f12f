package com.bravarex.wallet.wconnect.bean

/**
 * What a dApp asks of the wallet.
 */
enum class SignType {
    SESSION_REQUEST, MESSAGE, SEND_TX, SIGN_TX, FAILURE
}
