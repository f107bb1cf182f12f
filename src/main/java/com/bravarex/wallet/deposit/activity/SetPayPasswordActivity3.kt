package com.bravarex.wallet.deposit.activity

/**
 * Where the setting of a pay password began, which SetPayPasswordActivity returns to once it is set.
 */
class SetPayPasswordActivity3 {

    companion object {
        const val FROM_USER = "user"

        @JvmField
        var from = ""
    }
}
