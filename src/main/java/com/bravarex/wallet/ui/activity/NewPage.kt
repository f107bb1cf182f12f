/*
 * Maps route paths to screens and starts the matching one from the application context with the
 * given extras.
 */
package com.bravarex.wallet.ui.activity

import android.content.Intent
import android.os.Bundle
import com.bravarex.wallet.base.IApplication
import com.bravarex.wallet.deposit.activity.LoginActivity2
import com.bravarex.wallet.ui.activity.web.WebAppDetailsActivity

/**
 * 页面路由: opens the screen of a path with the given extras.
 */
object NewPage {

    private val routes = mapOf(
        "/wallet/h5" to WebAppDetailsActivity::class.java,
        "/wallet/login" to LoginActivity2::class.java
    )

    @JvmStatic
    @JvmOverloads
    fun open(path: String, bundle: Bundle? = null) {
        // An unknown path throws instead of opening nothing.
        val target = routes[path] ?: throw IllegalArgumentException("no page at $path")
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        val intent = Intent(IApplication.getContext(), target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        bundle?.let { intent.putExtras(it) }
        IApplication.getContext().startActivity(intent)
    }

    @JvmStatic
    fun navigate(path: String, bundle: Bundle?) = open(path, bundle)
}
