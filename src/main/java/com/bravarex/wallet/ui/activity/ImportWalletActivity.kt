/*
 * Turns a typed private key into a saved wallet of one coin. The chain comes from a sticky
 * ChooseChainEvent, and the screen closes at once without it or without "type" 1. On the button,
 * the name, password and key are checked in that order, and any failure stops with a toast before
 * the coin changes. The key's public key gives the coin its address. The key is stored encrypted
 * with the password's bytes, and only a hash of those bytes is kept on the wallet.
 */
package com.bravarex.wallet.ui.activity

import android.content.Intent
import android.os.Bundle
import com.bravarex.wallet.R
import com.bravarex.wallet.base.ChooseChainEvent
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.event.MyWalletEvent
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.AppUtils
import com.bravarex.wallet.utils.GoUtils
import kotlinx.android.synthetic.main.activity_import_wallet.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.toast

/**
 * 导入钱包: with "type" 1, a private-key wallet of the chain picked in ChooseChainActivity, kept under a
 * password and set as the wallet in use.
 */
class ImportWalletActivity : KtBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_wallet)
        // The sticky event is removed as it is read, so the chain is taken once, and a later
        // onCreate finds none and finishes.
        val coin = EventBus.getDefault().removeStickyEvent(ChooseChainEvent::class.java)?.coin
        if (coin == null || intent.getIntExtra("type", 0) != 1) {
            finish()
            return
        }
        tv_chain.text = coin.name
        btn_import.setOnClickListener {
            val name = et_name.text.toString().trim()
            val password = et_password.text.toString()
            if (name.isEmpty()) {
                toast(getString(R.string.my_wallet_detail_name))
                return@setOnClickListener
            }
            if (!AppUtils.isValidPassword(password)) {
                toast(getString(R.string.password_rule))
                return@setOnClickListener
            }
            val privkey = et_private_key.text.toString().trim()
            // A key that privkeyToPub rejects with any exception ends the import here, before the
            // coin is changed.
            val pubkey = try {
                GoUtils.privkeyToPub(coin.chain, privkey)
            } catch (e: Exception) {
                toast(getString(R.string.import_bad_key))
                return@setOnClickListener
            }
            // The same bytes serve both to encrypt the key and to make the stored password hash.
            val passwordBytes = GoUtils.passwordToBytes(password)
            coin.address = GoUtils.pubToAddress(coin.chain, pubkey)
            coin.setPubkey(GoUtils.encodePubkey(pubkey))
            coin.setPrivkey(GoUtils.encrypt(passwordBytes, privkey))
            coin.status = 1
            val wallet = PWallet()
            wallet.name = name
            wallet.type = PWallet.TYPE_PRI_KEY
            wallet.password = GoUtils.hashPassword(passwordBytes)
            wallet.coinList.add(coin)
            // The wallet is saved first, then set as the wallet in use, and then MyWalletEvent is
            // posted to subscribers.
            wallet.save()
            PWallet.setUsingWallet(wallet)
            EventBus.getDefault().post(MyWalletEvent(wallet))
            toast(getString(R.string.my_import_success))
            startActivity(Intent(this, WalletActivity::class.java))
            finish()
        }
    }
}
