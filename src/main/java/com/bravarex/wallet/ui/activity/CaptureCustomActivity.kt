package com.bravarex.wallet.ui.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * 扫码页
 */
class CaptureCustomActivity : AppCompatActivity() {

    companion object {
        /** the request code that scans started for a web page carry */
        const val requestCode = 0x31
    }
}
