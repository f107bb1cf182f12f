/*
 * Collects a fleet name and a contact, checks that both are filled in, and submits them through
 * UserViewModel.createFleet. The LiveData from getCreateFleet reports the outcome. onCreate sets
 * the toolbar and status bar options before super.onCreate, then calls initData, initObserver and
 * initListener in that order, so the observer is attached before a submit is possible.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import androidx.lifecycle.Observer

import com.bravarex.wallet.R
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.vm.UserViewModel

import kotlinx.android.synthetic.main.activity_fleet.*

import org.koin.android.ext.android.inject

class FleetActivity : KtBaseActivity() {

    companion object {

        /**
         * This is the intent extra key for the name shown in tv_name. Callers get it through
         * name.
         */
        private var NAME = "name"

        val name get() = NAME

    }

    /**
     * Supplied by Koin injection on first access.
     */
    private val userViewModel: UserViewModel by inject()

    override fun initData() {
        super.initData()
        // If the extra is missing, getStringExtra returns null and tv_name shows no text.
        val name = intent.getStringExtra(NAME)
        tv_name.text = name
    }

    override fun initListener() {
        super.initListener()
        btn_submit.setOnClickListener {
            val fleetName = et_fleet_name.text.toString()
            val fleetContact = et_fleet_contact.text.toString()
            // TextUtils.isEmpty only rejects null or zero-length text, so input made of spaces
            // passes both checks.
            if (TextUtils.isEmpty(fleetName)) {
                Toast.makeText(this,"请填写车队名",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(fleetContact)){
                Toast.makeText(this,"请填写微信号或邮箱",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            userViewModel.createFleet(fleetName,fleetContact)
        }
    }

    override fun initObserver() {
        super.initObserver()
        userViewModel.getCreateFleet().observe(this, Observer {
            // On success the screen closes; on failure it shows it.error() and stays open so the
            // user can submit again.
            if(it.isSucceed()){
                Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show()
                finish()
            }else{
                Toast.makeText(this,it.error(),Toast.LENGTH_SHORT).show()
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These options are set before super.onCreate, while setCustomToobar runs after
        // setContentView because my_toolbar comes from that layout.
        setMCustomToobar(true)
        setStatusColor(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fleet)
        setCustomToobar(my_toolbar, R.drawable.ic_back_white)
        initData()
        initObserver()
        initListener()
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // The toolbar's own title is cleared and the text goes to tv_title instead.
        my_toolbar.title = ""
        tv_title.text = title

    }

}
