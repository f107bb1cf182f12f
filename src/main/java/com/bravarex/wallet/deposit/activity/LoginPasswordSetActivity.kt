/*
 * Screen that sets the login password. The button checks the password with
 * AppUtils.isValidPassword and that the second entry matches, then calls
 * UserViewModel.setLoginPassword. The observer returns RESULT_OK on success or shows the error in
 * a toast.
 */
package com.bravarex.wallet.deposit.activity

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bravarex.wallet.R
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.AppUtils
import com.bravarex.wallet.vm.UserViewModel
import kotlinx.android.synthetic.main.activity_login_password_set.*
import org.koin.android.ext.android.inject

/**
 * 设置登录密码: a new login password, typed twice.
 */
class LoginPasswordSetActivity : KtBaseActivity() {

    private val userViewModel: UserViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_password_set)
        setTitle(R.string.user_set_password)
        userViewModel.setLoginPassword.observe(this, Observer {
            if (it.isSucceed) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                Toast.makeText(this, it.error(), Toast.LENGTH_SHORT).show()
            }
        })
        btn_ok.setOnClickListener {
            // The password is not trimmed, so spaces count toward the rule and toward the match.
            val password = et_password.text.toString()
            // The rule is checked first, so a password that breaks it shows the rule message even
            // when the two entries also differ.
            when {
                !AppUtils.isValidPassword(password) -> Toast.makeText(this, R.string.password_rule, Toast.LENGTH_SHORT).show()
                password != et_password_again.text.toString() -> Toast.makeText(this, R.string.password_different, Toast.LENGTH_SHORT).show()
                else -> userViewModel.setLoginPassword(password)
            }
        }
    }
}
