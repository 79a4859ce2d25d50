/*
 * Renders square ARGB_8888 progress bitmaps, either a filled wedge or a stroked arc over a white
 * disk. Each sweeps clockwise from twelve o'clock by progress / max of a full turn. Both builders
 * convert dp to pixels through dpToPx and inset the circle from the bitmap edge. They draw the
 * progress shape only when progress is above zero.
 */
package com.norrezo.magic.util.PieBitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.roundToInt

class PieBitmapUtils {

    companion object {
        /**
         *
         * Description：生成一个饼形 Bitmap
         */
        fun createPieBitmap(context: Context, sizeDp: Int, progress: Int, max: Int): Bitmap {
            val outSizePx = dpToPx(context, sizeDp)
            val bitmap = Bitmap.createBitmap(outSizePx, outSizePx, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // With density 3 and sizeDp 40, the bitmap is 120 px, the inset is 12 px per side,
            // inner is 96, radius 48 and centre 60, so the oval spans 12..108.
            val innerSizePx = outSizePx - dpToPx(context, 4) * 2
            val radius = innerSizePx / 2
            val centerX = outSizePx / 2
            val centerY = outSizePx / 2
            val rectF = RectF(
                    (centerX - radius).toFloat(),
                    (centerY - radius).toFloat(),
                    (centerX + radius).toFloat(),
                    (centerY + radius).toFloat())
            //画底圆
            val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            bgPaint.color = Color.TRANSPARENT
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), bgPaint)

            //画饼圆
            if (progress > 0) {
                val piePaint = Paint(Paint.ANTI_ALIAS_FLAG)
                piePaint.color = Color.parseColor("#E3AB7A")
                // Progress 25 of max 100 gives 90 degrees. Starting at -90 puts the wedge's first
                // edge at the top, and useCenter true closes the shape through the centre.
                val sweepAngle = progress * 360f / max
                canvas.drawArc(rectF, -90f, sweepAngle, true, piePaint)
            }
            return bitmap
        }

        /**
         *
         * Description：生成一个环形 Bitmap
         */
        fun createRingBitmap(context: Context, sizeDp: Int, progress: Int, max: Int, colorStr: String): Bitmap {
            val outSizePx = dpToPx(context, sizeDp)
            val bitmap = Bitmap.createBitmap(outSizePx, outSizePx, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The 3 dp inset equals half the 6 dp stroke, so the stroke's outer edge meets the
            // bitmap edge. Density 2 and sizeDp 30 give 60 px, radius 24 and stroke 12, reaching
            // 24 + 6 = 30.
            val innerSizePx = outSizePx - dpToPx(context, 3) * 2
            val radius = innerSizePx / 2
            val centerX = outSizePx / 2
            val centerY = outSizePx / 2
            val rectF = RectF(
                    (centerX - radius).toFloat(),
                    (centerY - radius).toFloat(),
                    (centerX + radius).toFloat(),
                    (centerY + radius).toFloat()
            )
            //画底圆
            val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            bgPaint.color = Color.WHITE
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), bgPaint)

            //画弧线圆
            if (progress > 0) {
                val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                ringPaint.strokeWidth = dpToPx(context, 6).toFloat()
                ringPaint.style = Paint.Style.STROKE
                // Color.parseColor throws IllegalArgumentException when colorStr is not a
                // recognised colour.
                ringPaint.color = Color.parseColor(colorStr)
                ringPaint.strokeCap = Paint.Cap.ROUND
                val sweepAngle = progress * 360f / max
                canvas.drawArc(rectF, -90f, sweepAngle, false, ringPaint)
            }
            return bitmap
        }

        private fun dpToPx(context: Context, dp: Int): Int {
            val scale = context.resources.displayMetrics.density
            return (dp * scale).roundToInt()
        }
    }

}
