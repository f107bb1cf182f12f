/*
 * Lets the user set a password that protects the wallet mnemonic passed in by the caller. Tapping
 * OK validates both password fields through checked(), which also updates the hint views. When
 * they pass, a background task stores a password hash and the encrypted mnemonic on the wallet
 * returned by PWallet.getUsingWallet(). Back on the UI thread it closes the loading view, closes
 * the screen and posts CheckMnemEvent.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.bravarex.wallet.R
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.event.CheckMnemEvent
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.AppUtils
import com.bravarex.wallet.utils.GoUtils

import kotlinx.android.synthetic.main.activity_mnem_password.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MnemPasswordActivity: KtBaseActivity() {

    var mnem:String? = ""
    private var walletId:Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mnem_password)

        // The mnemonic read here is the text encrypted on save, and walletId falls back to -1 when
        // the extra is absent.
        mnem = intent.getStringExtra("pwallet_mnem")
        walletId = intent.getLongExtra("pwallet_id",-1)
        btn_ok.setOnClickListener {
            val password = et_password.text.toString()
            val passwordAgain = et_password_again.text.toString()
            if(checked(password,passwordAgain)){
                showLoading()
                doAsync {
                    var pwallet = PWallet.getUsingWallet()
                    // One byte form of the password feeds both the stored hash and the mnemonic
                    // encryption, so both come from the same input.
                    val passwordBytes = GoUtils.passwordToBytes(password)
                    pwallet.password = GoUtils.hashPassword(passwordBytes)
                    pwallet.mnem = GoUtils.encryptMnem(passwordBytes,mnem)
                    pwallet.update(pwallet.id)

                    // The loading view opened before the background work is dismissed first. The
                    // success toast is shown before finish(), and CheckMnemEvent is posted last.
                    uiThread {
                        it.dismiss()
                        Toast.makeText(it,"设置成功",Toast.LENGTH_SHORT).show()
                        finish()
                        EventBus.getDefault().post(CheckMnemEvent())
                    }
                }

            }
        }
    }

    /**
     * Checks the first field before the second, for example "abc123" then "abc124": the first
     * passes, so its hint turns gray, but they differ, so tv_different shows and the result is
     * false. An invalid first field turns its hint red and returns without looking at the second.
     */
    fun checked(password: String,passwordAgain:String):Boolean{
        if(!TextUtils.isEmpty(password)&&AppUtils.isValidPassword(password)){
            tv_number_and_letter.setTextColor(resources.getColor(R.color.gray_99))
            if(!TextUtils.isEmpty(passwordAgain) && AppUtils.isValidPassword(passwordAgain)&&password==passwordAgain){
                tv_different.visibility = View.INVISIBLE
                return true
            }
            tv_different.visibility = View.VISIBLE
            return false
        }
        tv_number_and_letter.setTextColor(resources.getColor(R.color.red_common))
        return false
    }
}
