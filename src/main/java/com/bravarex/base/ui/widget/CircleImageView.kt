/*
 * Clips the image to an oval that fills the view's width and height, so a square view shows a
 * circle and a non-square one shows an ellipse.
 */
package com.bravarex.base.ui.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image shown in a circle.
 */
class CircleImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        // Without this flag the outline would only shape shadows, and the image would still draw
        // as a rectangle.
        clipToOutline = true
    }
}
