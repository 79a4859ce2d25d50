package com.norrezo.magic.util

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Spreads the chosen images over canSelectPhotoCount slots by repeating them in order, so a
 * carousel with fewer photos than slots still fills every slot: 3 images over 10 slots give
 * 0,1,2,0,1,2,0,1,2,0. With no image every slot is "".
 */
fun dealImageList(images: List<String>, canSelectPhotoCount: Int): List<String> {
    if (images.isEmpty()) return List(canSelectPhotoCount) { "" }
    return List(canSelectPhotoCount) { images[it % images.size] }
}

/**
 * Loads list[i] into images[i]; an empty path clears that view.
 */
fun putImageViewFromList(list: List<String>, images: Array<ImageView>) {
    images.forEachIndexed { index, imageView ->
        val path = list.getOrNull(index)
        if (path.isNullOrEmpty()) {
            imageView.setImageDrawable(null)
        } else {
            Glide.with(imageView).load(path).into(imageView)
        }
    }
}
