package com.norrezo.magic.util

import android.content.Context

object AbScreenUtils {

    /**
     * Screen width in dp when isDp is true, otherwise in px.
     */
    @JvmStatic
    fun getScreenWidth(context: Context, isDp: Boolean): Int {
        val metrics = context.resources.displayMetrics
        return if (isDp) (metrics.widthPixels / metrics.density).toInt() else metrics.widthPixels
    }
}
