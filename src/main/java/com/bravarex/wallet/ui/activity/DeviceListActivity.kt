/*
 * Lists the Bluetooth devices already paired with the phone and hands the tapped one's address
 * back to the caller as the result under EXTRA_DEVICE_ADDRESS, then closes.
 */
package com.bravarex.wallet.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.bravarex.wallet.ui.base.KtBaseActivity

/**
 * 选择设备: the paired Bluetooth devices; a tap returns the device's address in EXTRA_DEVICE_ADDRESS.
 */
class DeviceListActivity : KtBaseActivity() {

    companion object {
        const val EXTRA_DEVICE_ADDRESS = "device_address"
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val devices = BluetoothAdapter.getDefaultAdapter().bondedDevices.toList()
        val list = ListView(this)
        // Each row puts the name and address in text1, split by a newline, and its position
        // matches the same index in devices.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_2, android.R.id.text1, devices.map { it.name + "\n" + it.address })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DEVICE_ADDRESS, devices[position].address))
            finish()
        }
        setContentView(list)
    }
}
