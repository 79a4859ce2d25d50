/*
 * Draws an analog clock as a live wallpaper. In onCreate, the engine decodes a background and a
 * dial from the app's files directory and a ring and three hands from resources, and it computes
 * every source and destination rect once. A main-looper Runnable then redraws the clock about
 * three times a second while the wallpaper is visible, rotating each hand about the screen centre.
 * onDestroy stops the loop and recycles the bitmaps.
 */
package com.norrezo.magic.wallpaper.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.icu.util.Calendar
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.DisplayMetrics
import android.view.SurfaceHolder
import android.view.WindowManager

import com.norrezo.magic.R
import com.norrezo.magic.util.dp2px

class ClockWallpaper16Service : WallpaperService() {
    override fun onCreateEngine(): Engine {
        return ClockWallpaperEngine()
    }

    inner class ClockWallpaperEngine : Engine() {

        var handler: Handler? = null
        var visible = false
        /**
         * Integer division gives 333 ms, so about three frames a second, which keeps the second
         * hand close to the real tick.
         */
        var updateInterval = 1000L / 3L

        private var mWidth = 0
        private var mHeight = 0
        /**
         * This is never assigned here, so drawBitmap gets a null Paint and draws with default
         * settings.
         */
        private var mPaint: Paint? = null

        private var bgBitmap: Bitmap? = null

        //外圈
        private var ringBitmap: Bitmap? = null
        private var dialBitmap: Bitmap? = null

        //中心轴旋转
        private var secBitmap: Bitmap? = null
        private var minBitmap: Bitmap? = null
        private var hourBitmap: Bitmap? = null

        /**
         * Each src rect covers its whole bitmap; the dial, ring and hand dst rects are laid out
         * around (0,0) because draw translates the canvas to the screen centre first.
         */
        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null

        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null

        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null

        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null

        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null

        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null

        private var mSurfaceHolder: SurfaceHolder? = null

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            handler = Handler(Looper.getMainLooper())
            // Real metrics include the system bar areas, so the background's destination rect
            // spans the full physical display.
            val manager = getSystemService(WINDOW_SERVICE) as WindowManager
            var dm = DisplayMetrics()
            manager.getDefaultDisplay().getRealMetrics(dm)
            mWidth = dm.widthPixels
            mHeight = dm.heightPixels
            mSurfaceHolder = surfaceHolder

            // decodeFile returns null when the file is missing or can't be decoded; draw then
            // skips the background.
            bgBitmap = BitmapFactory.decodeFile(
                filesDir.absolutePath + "/" + getClockBgFileName("16")
            )
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            dstBgRect = Rect(0, 0, mWidth, mHeight)

            ringBitmap =
                BitmapFactory.decodeResource(resources, R.mipmap.style_16_center)
            srcRRect = Rect(0, 0, ringBitmap!!.width, ringBitmap!!.height)
            // Centred on the origin at native size, so a 600×600 image spans -300 to 300 on both
            // axes.
            dstRRect =
                Rect(
                    -ringBitmap!!.width / 2,
                    -ringBitmap!!.height / 2,
                    ringBitmap!!.width / 2,
                    ringBitmap!!.height / 2
                )

            dialBitmap = BitmapFactory.decodeFile(
                filesDir.absolutePath + "/" + getClockDialFileName("16")
            )
            if (dialBitmap != null) {
                srcDRect = Rect(0, 0, dialBitmap!!.width, dialBitmap!!.height)
                // A dial wider than the screen becomes a square of screen width minus 50dp: with
                // width 1080 and dp2px(50f) = 150, dialSize is 930 and the rect is -465..465.
                // Otherwise its own width sets both sides.
                val dialSize: Int =
                    if (dialBitmap!!.width > mWidth) (mWidth - dp2px(50f)).toInt() else dialBitmap!!.width
                dstDRect =
                    Rect(-dialSize / 2, -dialSize / 2, dialSize / 2, dialSize / 2)
            }

            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_16_sec)
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // The bottom edge sits at the origin and the hand is centred horizontally, so it
            // points to 12 unrotated and pivots at its base when the canvas rotates.
            dstSRect = Rect(
                -secBitmap!!.width / 2,
                -secBitmap!!.height,
                secBitmap!!.width / 2,
                0
            )

            minBitmap =
                BitmapFactory.decodeResource(resources, R.mipmap.style_16_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(
                -minBitmap!!.width / 2,
                -minBitmap!!.height,
                minBitmap!!.width / 2,
                0
            )
            hourBitmap =
                BitmapFactory.decodeResource(resources, R.mipmap.style_16_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(
                -hourBitmap!!.width / 2,
                -hourBitmap!!.height,
                hourBitmap!!.width / 2,
                0
            )
        }

        /**
         * Posting starts the frame loop on show; on hide, removing the pending callback plus the
         * visible flag stops the Runnable from rescheduling.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) {
                handler?.post(drawFrame)
            } else {
                handler?.removeCallbacks(drawFrame)
            }
        }

        /**
         * Each run draws one frame and reposts itself after updateInterval, but only while visible
         * is still true.
         */
        private val drawFrame: Runnable = object : Runnable {
            override fun run() {
                draw()
                if (visible) {
                    handler?.postDelayed(this, updateInterval)
                }
            }
        }

        fun draw() {
            val mCalendar = Calendar.getInstance()
            // HOUR is the 12-hour value 0..11, so hour * 30 lands directly on the dial.
            val hour = mCalendar.get(Calendar.HOUR)
            val min = mCalendar.get(Calendar.MINUTE)
            val sec = mCalendar.get(Calendar.SECOND)
            var canvas: Canvas? = null
            // lockCanvas can return null when the surface isn't ready; that frame is then skipped.
            canvas = mSurfaceHolder?.lockCanvas()
            if (canvas != null) {
                bgBitmap?.let { canvas.drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
                // From here on (0,0) is the screen centre, matching the centred dst rects.
                canvas.translate(mWidth / 2f, mHeight / 2f)
                if (dialBitmap != null) canvas.drawBitmap(dialBitmap!!, srcDRect, dstDRect!!, mPaint)
                canvas.drawBitmap(ringBitmap!!, srcRRect, dstRRect!!, mPaint)

                //时针指针
                canvas.save()
                // 30 degrees per hour plus the minute fraction: at 3:30 this is 90 + 15 = 105
                // degrees. save and restore undo the rotation so the next hand starts unrotated.
                canvas.rotate(hour * 30f + 30f * min / 60, 0f, 0f)
                canvas.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                canvas.restore()

                //分针指针
                canvas.save()
                // 6 degrees per whole minute, so the minute hand steps once a minute rather than
                // sweeping.
                canvas.rotate(min * 6f, 0f, 0f)
                canvas.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                canvas.restore()

                //秒针指针
                canvas.save()
                // Seconds are whole too, so the redraws within one second draw the same angle.
                canvas.rotate(sec * 6f, 0f, 0f)
                canvas.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                canvas.restore()
            }
            // Unlocks only a canvas that was actually locked, pairing each lock with one post.
            if (mSurfaceHolder != null && canvas != null) mSurfaceHolder?.unlockCanvasAndPost(canvas)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // Pending frames are removed and the handler cleared before the bitmaps below are
            // recycled, so no queued frame runs on them afterwards.
            handler?.removeCallbacks(drawFrame)
            handler = null
            super.onDestroy()

            if (bgBitmap != null) {
                bgBitmap!!.recycle()
                bgBitmap = null
            }
            if (hourBitmap != null) {
                hourBitmap!!.recycle()
                hourBitmap = null
            }
            if (ringBitmap != null) {
                ringBitmap!!.recycle()
                ringBitmap = null
            }
            if (dialBitmap != null) {
                dialBitmap!!.recycle()
                dialBitmap = null
            }
            if (minBitmap != null) {
                minBitmap!!.recycle()
                minBitmap = null
            }
            if (secBitmap != null) {
                secBitmap!!.recycle()
                secBitmap = null
            }
        }
    }
}
