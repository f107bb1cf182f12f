/*
 * Screen that sets the pay password. The button checks that the login password is filled, that the
 * pay password has exactly six characters and that both entries match, then calls
 * UserViewModel.setPayPassword. On success the observer marks the cached user as having a pay
 * password and shows a toast. When the static from equals FROM_USER, it brings UserActivity back
 * with the pwd extra before finishing.
 */
package com.bravarex.wallet.deposit.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bravarex.base.deposit.CacheManager
import com.bravarex.wallet.R
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.vm.UserViewModel
import kotlinx.android.synthetic.main.activity_set_pay_password.*
import org.koin.android.ext.android.inject

/**
 * 设置支付密码: a new 6-digit pay password, typed twice, allowed by the login password.
 */
class SetPayPasswordActivity : KtBaseActivity() {

    companion object {
        const val FROM_USER = "user"

        /** where the setting of a pay password began, which this screen returns to once it is set */
        @JvmField
        var from = ""
    }

    private val userViewModel: UserViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_pay_password)
        setTitle(R.string.set_up_pw)
        userViewModel.setPayPassword.observe(this, Observer {
            if (!it.isSucceed) {
                Toast.makeText(this, it.error(), Toast.LENGTH_SHORT).show()
                return@Observer
            }
            // Updates the cached user so later reads see is_setpaypasswd as 1. When no user is
            // cached, the null it got is passed back to putUser.
            val user = CacheManager.newInstance().getUser(this)
            user?.is_setpaypasswd = 1
            CacheManager.newInstance().putUser(this, user)
            Toast.makeText(this, R.string.pay_password_set, Toast.LENGTH_SHORT).show()
            if (from == FROM_USER) {
                // CLEAR_TOP together with SINGLE_TOP reuses an UserActivity already in the task
                // and closes the activities above it. The intent goes to that activity's
                // onNewIntent instead of creating a new instance.
                startActivity(Intent(this, UserActivity::class.java).putExtra("pwd", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            }
            finish()
        })
        btn_ok.setOnClickListener {
            val payPassword = ll_pay_password.text.toString()
            when {
                et_login_password.text.isEmpty() -> Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show()
                // Only the length is checked here. The text goes to the view model exactly as
                // typed.
                payPassword.length != 6 -> Toast.makeText(this, R.string.pay_password_six, Toast.LENGTH_SHORT).show()
                payPassword != ll_pay_password_again.text.toString() -> Toast.makeText(this, R.string.password_different, Toast.LENGTH_SHORT).show()
                else -> userViewModel.setPayPassword(et_login_password.text.toString(), payPassword)
            }
        }
    }
}
