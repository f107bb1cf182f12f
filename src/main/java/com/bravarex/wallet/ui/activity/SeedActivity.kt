/*
 * Loads every stored PWallet through LitePal and toasts how many exist. It then shows the first
 * wallet's toString text, or an empty string when there are none, and tapping that text copies it
 * to the clipboard with a toast.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bravarex.wallet.R
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.utils.common.ClipboardUtils
import org.litepal.LitePal
import org.litepal.extension.findAll

class SeedActivity : AppCompatActivity() {

    /**
     * Keeps the displayed text so the click listener copies exactly what tv_value shows.
     */
    var value = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seed)

        val findAll = LitePal.findAll<PWallet>()
        Toast.makeText(this, "有" + findAll.size.toString() + "个账户", Toast.LENGTH_SHORT).show()
        value = findAll.firstOrNull()?.toString() ?: ""
        findViewById<TextView>(R.id.tv_value).text = value
        findViewById<TextView>(R.id.tv_value).setOnClickListener {
            ClipboardUtils.copyWithToast(this, value)
        }
    }
}
