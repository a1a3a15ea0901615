/*
 * Loads an image URL into a view with Picasso, using the view's own context when none is passed.
 */
package com.zx.loansupermarket.utils

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso

object ImageLoader {
    fun load(context: Context?, imageView: ImageView, url: String) {
        Picasso.with(context ?: imageView.context).load(url).into(imageView)
    }
}
