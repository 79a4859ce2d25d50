/*
 * Scales bitmaps by a factor or redraws them at a set size with rounded corners, each as an
 * extension plus a plain wrapper.
 */
package com.norrezo.magic.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/**
 * 图片缩放
 */
fun Bitmap.scaleCompress(scale: Float = 0.4f): Bitmap {
    val matrix = Matrix()
    matrix.setScale(scale, scale) // 调整缩放比例，0.5表示缩小为原来的一半
    // E.g. 1000x500 at 0.4 gives about 400x200; filtering smooths the downscale.
    return Bitmap.createBitmap(
        this,
        0,
        0,
        width,
        height,
        matrix,
        true
    )
}

/**
 * 图片缩放 (plain form); a null bitmap gives null.
 */
@JvmName("scaleCompressOf")
fun scaleCompress(bitmap: Bitmap?, scale: Float = 0.4f): Bitmap? = bitmap?.scaleCompress(scale)

/**
 * 创建圆角bitmap
 */
fun Bitmap.createRoundedBitmap(
    width: Int,
    height: Int,
    radiusScaled: Float = 0.1f
): Bitmap {
    val bitmap = Bitmap.createScaledBitmap(this, width, height, true)
    // The corner radius comes from 8f.dp2px(), not from the bitmap size.
    val radius = 8f.dp2px()
    val paint = Paint().apply {
        isAntiAlias = true
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    // ARGB_8888 keeps an alpha channel, so the area outside the rounded rect stays transparent.
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
    canvas.drawRoundRect(rectF, radius, radius, paint)

    return output
}

/**
 * The extension and this wrapper would otherwise compile to the same static JVM signature, as with
 * scaleCompressOf.
 */
@JvmName("createRoundedBitmapOf")
fun createRoundedBitmap(bitmap: Bitmap, width: Int, height: Int, radiusScaled: Float = 0.1f): Bitmap =
    bitmap.createRoundedBitmap(width, height, radiusScaled)
