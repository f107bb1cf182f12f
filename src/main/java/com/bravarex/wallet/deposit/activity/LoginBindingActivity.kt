/*
 * Binding screen for a phone number or an email. The Binding extra chooses which, and a missing
 * extra counts as phone; the choice sets the title and the input type. The button sends the
 * trimmed value to UserViewModel.bind. The observer returns RESULT_OK on success or shows the
 * error in a toast.
 */
package com.bravarex.wallet.deposit.activity

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bravarex.wallet.R
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.vm.UserViewModel
import kotlinx.android.synthetic.main.activity_login_binding.*
import org.koin.android.ext.android.inject

/**
 * 绑定手机或邮箱: the one that the extra "Binding" names, "phone" or "email".
 */
class LoginBindingActivity : KtBaseActivity() {

    private val userViewModel: UserViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_binding)
        val type = intent.getStringExtra("Binding") ?: "phone"
        // Any value other than exactly "phone", including "email", gives the email setup.
        val phone = type == "phone"
        setTitle(if (phone) R.string.bind_phone else R.string.bind_email)
        et_value.inputType = if (phone) InputType.TYPE_CLASS_PHONE else InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        userViewModel.bind.observe(this, Observer {
            if (it.isSucceed) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                Toast.makeText(this, it.error(), Toast.LENGTH_SHORT).show()
            }
        })
        btn_ok.setOnClickListener {
            val value = et_value.text.toString().trim()
            if (value.isEmpty()) {
                // When the field is empty, the toast reuses the title string as its prompt.
                Toast.makeText(this, if (phone) R.string.bind_phone else R.string.bind_email, Toast.LENGTH_SHORT).show()
            } else {
                // type goes to the view model as read, so it is the raw extra or "phone".
                userViewModel.bind(type, value)
            }
        }
    }
}
