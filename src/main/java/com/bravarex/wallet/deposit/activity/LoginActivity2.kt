/*
 * Deposit-account login screen. The button checks that both fields are filled and then asks
 * UserViewModel to log in. The observer on its login data hands a successful result to
 * DepositManager and closes the screen, or shows the error in a toast.
 */
package com.bravarex.wallet.deposit.activity

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bravarex.wallet.R
import com.bravarex.wallet.manager.DepositManager
import com.bravarex.wallet.ui.activity.MainActivity
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.vm.UserViewModel
import kotlinx.android.synthetic.main.activity_login2.*
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject

/**
 * 存管账户登录. Back to the screen that opened it, or on to the main screen when it is the first.
 */
class LoginActivity2 : KtBaseActivity() {

    private val userViewModel: UserViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login2)
        setTitle(R.string.login_title)
        userViewModel.login.observe(this, Observer {
            val login = it.data()
            // Both a success flag and non-null data are needed. A success that carries null data
            // falls into the toast branch.
            if (it.isSucceed && login != null) {
                DepositManager.getInstance().login(this, login)
                // isTaskRoot is true when this is the first activity in its task, so finishing
                // alone would leave nothing open. MainActivity is started first for that case.
                if (isTaskRoot) {
                    startActivity<MainActivity>()
                }
                finish()
            } else {
                Toast.makeText(this, it.error(), Toast.LENGTH_SHORT).show()
            }
        })
        btn_login.setOnClickListener {
            // Only the account is trimmed. The password keeps its spaces, so a password of spaces
            // passes the empty check.
            val account = et_account.text.toString().trim()
            val password = et_password.text.toString()
            if (account.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show()
            } else {
                userViewModel.login(account, password)
            }
        }
    }
}
