/*
 * Parses a JSON payment request from the "value" intent extra, shows its coin image, amount, name,
 * id and coin, and lets the user pay it after entering a password. Tapping pay opens a dialog
 * whose code view, once filled, calls DepositViewModel.scanRecharge with the request's fields plus
 * the entered code. The observer on the view model's scanRecharge result closes the dialog and
 * swaps the pay layout for the finish layout on success, or toasts the error otherwise. onCreate
 * sets the content view before wiring listeners, the observer and the data, since each step looks
 * views up by id.
 */
package com.bravarex.wallet.ui.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bravarex.base.ui.configWindow
import com.bravarex.base.ui.widget.VerificationCodeView
import com.bravarex.wallet.R
import com.bravarex.wallet.db.entity.CodePay
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.GlideUtils
import com.bravarex.wallet.vm.DepositViewModel
import com.google.gson.Gson
import java.math.BigDecimal
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin

class ScanResultActivity : KtBaseActivity() {

    /**
     * Resolved from Koin on first access, without synchronization.
     */
    private val depositViewModel: DepositViewModel by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<DepositViewModel>() }

    /**
     * Rebuilt on every tap of the pay button; the observer dismisses whichever instance was built
     * last.
     */
    private lateinit var passwordDialog: AlertDialog


    override fun initData() {
        super.initData()
        val value = intent.getStringExtra("value")
        val codePay = Gson().fromJson(value, CodePay::class.java)

        GlideUtils.load(this, codePay.pic_url, findViewById(R.id.iv_coin))
        // The stored amount is divided by 100000000, so 150000000 shows as 1.5; toPlainString
        // keeps small results out of exponent notation.
        findViewById<TextView>(R.id.tv_amount).text = BigDecimal.valueOf(codePay.amount.toDouble() / 100000000).toPlainString()
        findViewById<TextView>(R.id.tv_type_name).text = codePay.name
        findViewById<TextView>(R.id.tv_order_id).text = codePay.id
        findViewById<TextView>(R.id.tv_pay_type).text = codePay.coin
        findViewById<Button>(R.id.btn_pay).setOnClickListener {
            passwordDialog = AlertDialog.Builder(this).create()
            val contentView = LayoutInflater.from(this@ScanResultActivity).inflate(R.layout.dialog_input_password, null)
            val vcCode: VerificationCodeView = contentView.findViewById(R.id.ll_pwd)
            vcCode.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
                override fun onFocusChange() {

                }

                // Runs once every code cell is filled; the loading indicator shown here is
                // followed by dismiss() in the observer on both success and failure.
                override fun onComplete(content: String?) {
                    showLoading()
                    depositViewModel.scanRecharge(codePay.addr, codePay.coin, codePay.amount, codePay.url, codePay.id, content!!, codePay.sign)
                }

            })
            // Closing only hides the dialog; a later tap on pay builds a fresh one.
            contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener{passwordDialog.dismiss()}
            passwordDialog.setView(contentView)
            passwordDialog.configWindow(Gravity.CENTER)
            passwordDialog.show()
        }


    }

    override fun initListener() {
        super.initListener()
        findViewById<Button>(R.id.btn_finish).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
    }

    override fun initObserver() {
        super.initObserver()
        depositViewModel.scanRecharge.observe(this, Observer { result ->
            if (result.isSucceed) {
                // On success the pay section is hidden and the finish section shown in its place.
                passwordDialog.dismiss()
                dismiss()
                findViewById<FrameLayout>(R.id.fl_base).visibility = View.GONE
                findViewById<LinearLayout>(R.id.fl_finish).visibility = View.VISIBLE
            } else {
                dismiss()
                Toast.makeText(this, result.error(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setMCustomToobar(true)
        setStatusColor(R.color.gray_648)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_result)
        initListener()
        initObserver()
        initData()
    }
}
