package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat

/*
 * Recoloured bitmaps of the dial-clock drawables, for AnalogClock.setDial/setHourHand/
 * setMinuteHand (as Icon) on the preview and on the home-screen widget.
 */

/**
 * The dial drawable at its own size, every visible pixel painted in color.
 */
fun drawableToBitmap(context: Context, drawableRes: Int, color: Int): Bitmap {
    return tintedBitmap(context, drawableRes, color)
}

/**
 * A hand drawable at its own size, painted in color. The hands are drawn over the dial, so their
 * transparent parts stay transparent.
 */
fun drawableHandToBitmap(context: Context, drawableRes: Int, color: Int): Bitmap {
    return tintedBitmap(context, drawableRes, color)
}

private fun tintedBitmap(context: Context, drawableRes: Int, color: Int): Bitmap {
    val drawable = ContextCompat.getDrawable(context, drawableRes)!!.mutate()
    val width = drawable.intrinsicWidth.coerceAtLeast(1)
    val height = drawable.intrinsicHeight.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, width, height)
    // SRC_IN keeps the drawable's alpha and replaces its colours.
    drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    drawable.draw(canvas)
    return bitmap
}
