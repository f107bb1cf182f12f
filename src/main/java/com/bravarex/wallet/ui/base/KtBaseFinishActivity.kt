package com.bravarex.wallet.ui.base

/**
 * Base of the screens that finish themselves on an event they subscribe to (WalletActivity: MainCloseEvent).
 */
open class KtBaseFinishActivity : KtBaseActivity()
