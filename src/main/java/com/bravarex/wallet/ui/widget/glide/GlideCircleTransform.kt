/*
 * A Glide transformation that crops pictures to a circle. Every instance gives the same cache key,
 * is equal to every other instance and has the same hash, which Glide needs in order to reuse
 * cached results.
 */
package com.bravarex.wallet.ui.widget.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops a picture to a circle, for avatars.
 */
class GlideCircleTransform : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key depends only on the class, so cached results are shared by all instances.
        messageDigest.update(javaClass.name.toByteArray())
    }

    override fun equals(other: Any?) = other is GlideCircleTransform

    override fun hashCode() = javaClass.name.hashCode()
}
