/*
 * Plugs Glide into the picture selector's image engine, so every picture the selector shows is
 * loaded from its url by Glide and tied to the given context's lifecycle. Single pictures load as
 * they are, while folder covers and grid cells share one path that center-crops them to fill their
 * view.
 */
package com.bravarex.wallet.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * How the picture selector shows pictures: through Glide.
 */
object GlideEngine : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView?,
                           callback: OnImageCompleteCallback?) {
        // Shown exactly like a plain single picture, through the three-argument loadImage above.
        loadImage(context, url, imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells share the folder path, so changing the crop there changes both.
        loadFolderImage(context, url, imageView)
    }
}
