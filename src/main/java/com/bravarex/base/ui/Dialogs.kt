package com.bravarex.base.ui

import android.app.AlertDialog
import android.view.ViewGroup

/**
 * Shows the dialog at that place of the screen, as wide as the screen.
 */
fun AlertDialog.configWindow(gravity: Int) {
    window?.setGravity(gravity)
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
