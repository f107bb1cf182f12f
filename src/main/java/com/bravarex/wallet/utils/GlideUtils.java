/*
 * Loads pictures from urls into image views with Glide. Avatars go through request options that
 * crop them round and show one drawable both while loading and on failure. The three-argument
 * avatar load builds those options with the app's default header picture, while the four-argument
 * one takes options a caller built.
 */
package com.bravarex.wallet.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bravarex.wallet.R;
import com.bravarex.wallet.ui.widget.glide.GlideCircleTransform;

public class GlideUtils {

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /** round, with the placeholder while it loads or when there is none */
    public static RequestOptions circleOptions(int placeholder, GlideCircleTransform transform) {
        return new RequestOptions().placeholder(placeholder).error(placeholder).transform(transform);
    }

    public static void loadAvatar(Context context, RequestOptions options, String url, ImageView view) {
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        // A new transform is made on each call; R.mipmap.bg_header1 serves as both placeholder and
        // error drawable.
        loadAvatar(context, circleOptions(R.mipmap.bg_header1, new GlideCircleTransform()), url, view);
    }
}
