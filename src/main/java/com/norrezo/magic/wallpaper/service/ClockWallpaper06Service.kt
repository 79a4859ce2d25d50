/*
 * Runs a live wallpaper that paints an analog clock. It draws an optional full-screen background
 * image, then an optional dial, a center ring, and hour, minute and second hands rotated about the
 * screen center. The engine decodes every bitmap and computes its source and destination
 * rectangles once in onCreate, and draw reads the current time and paints the layers in a fixed
 * order. A main-looper Handler reposts drawFrame every updateInterval ms while the wallpaper is
 * visible, and onVisibilityChanged starts and stops that loop. onDestroy cancels the loop before
 * recycling the bitmaps.
 */
package com.norrezo.magic.wallpaper.service

import android.content.Context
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
import android.util.Log
import android.view.SurfaceHolder
import android.view.WindowManager

import com.norrezo.magic.R
import com.norrezo.magic.util.dp2px

class ClockWallpaper06Service : WallpaperService() {

    override fun onCreateEngine(): Engine {
        return ClockWallpaperEngine()
    }

    inner class ClockWallpaperEngine : Engine() {
        var handler: Handler? = null

        private var mWidth = 0
        private var mHeight = 0

        private var mSurfaceHolder: SurfaceHolder? = null
        private var mPaint: Paint? = null

        var visible = false
        var updateInterval = 333L // 每帧绘制间隔：0.333s - 每秒绘制3次


        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null
        private var bgBitmap: Bitmap? = null

        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null
        private var dialBitmap: Bitmap? = null


        // 环中心
        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null
        private var ringBitmap: Bitmap? = null

        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null
        private var hourBitmap: Bitmap? = null


        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null
        private var minBitmap: Bitmap? = null


        // 秒针
        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null
        private var secBitmap: Bitmap? = null


        /**
         * Draws one frame, then reschedules itself only while visible is true. Clearing the flag
         * therefore stops the loop even if a run is already under way.
         */
        private val drawFrame = object : Runnable {
            override fun run() {
                draw()
                if (visible) {
                    handler?.postDelayed(this, updateInterval)
                }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            Log.e("TAG", "onCreate")
            handler = Handler(Looper.getMainLooper())

            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            // getRealMetrics reports the full display size including system bars, so the
            // background rectangle covers the whole screen.
            wm.defaultDisplay.getRealMetrics(outMetrics)

            mWidth = outMetrics.widthPixels
            mHeight = outMetrics.heightPixels

            mSurfaceHolder = surfaceHolder

            // decodeFile returns null when the file is missing or unreadable, and the background
            // is then not drawn.
            bgBitmap = BitmapFactory.decodeFile("${filesDir.absolutePath}/${getClockBgFileName("06")}")
            // srcBgRect is null when decoding fails; Canvas.drawBitmap treats a null source
            // rectangle as the whole bitmap.
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            dstBgRect = Rect(0, 0, mWidth, mHeight)


            // Resource bitmaps are dereferenced with !!, so a null decode ends onCreate with a
            // NullPointerException.
            ringBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_06_center)
            srcRRect = Rect(0, 0, ringBitmap!!.width, ringBitmap!!.height)
            // This rectangle is centered on the origin at the bitmap's natural size, and draw
            // moves the origin to the screen center. A 200x200 ring maps to (-100,-100,100,100).
            dstRRect = Rect(
                -ringBitmap!!.width / 2,
                -ringBitmap!!.height / 2,
                ringBitmap!!.width / 2,
                ringBitmap!!.height / 2
            )

            dialBitmap = BitmapFactory.decodeFile("${filesDir.absolutePath}/${getClockDialFileName("06")}")
            srcDRect = dialBitmap?.let { Rect(0, 0, it.width, it.height) }
            // The dial is wd wide and wd plus 50dp tall, centered on the origin. If width is 1080,
            // 25f.dp2px() is 75 and 50f.dp2px() is 150, then wd is 1005 and the rectangle is
            // (-502,-577,502,577).
            val wd = (mWidth - 25f.dp2px()).toInt()
            dstDRect = Rect(
                - wd / 2,
                -(wd + 50f.dp2px()).toInt() / 2,
                wd / 2,
                (wd + 50f.dp2px()).toInt() / 2
            )


            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_06_sec)
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // Each hand's rectangle ends at y=0 and extends upward by the bitmap height, so it
            // pivots at its base on the screen center and points to twelve at rotation 0. The
            // minute and hour hands below use the same layout.
            dstSRect = Rect(
                -secBitmap!!.width / 2,
                -secBitmap!!.height,
                secBitmap!!.width / 2,
                0
            )


            minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_06_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(
                -minBitmap!!.width / 2,
                -minBitmap!!.height,
                minBitmap!!.width / 2,
                0
            )

            hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_06_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(
                -hourBitmap!!.width / 2,
                -hourBitmap!!.height,
                hourBitmap!!.width / 2,
                0
            )

            mPaint = Paint()

        }

        /**
         * The flag is set before posting so that drawFrame keeps reposting. Hiding the wallpaper
         * removes any pending frame.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            Log.e("TAG", "onVisibilityChanged: visible = $visible")
            this.visible = visible
            if (visible) {
                handler?.post(drawFrame)
            } else {
                handler?.removeCallbacks(drawFrame)
            }

        }

        fun draw() {
            val calendar = Calendar.getInstance()
            // Calendar.HOUR is 0 to 11, so the hour angle is 30 degrees per hour plus half a
            // degree per minute. At 3:30 that gives 90 + 15 = 105 degrees.
            val hour = calendar.get(Calendar.HOUR)
            val minute = calendar.get(Calendar.MINUTE)
            val second = calendar.get(Calendar.SECOND)
            // lockCanvas yields null when the surface is unavailable, and that frame is skipped.
            var canvas = mSurfaceHolder?.lockCanvas()
            if (canvas != null) {
                // The background is drawn before the translation because its rectangle is in
                // screen coordinates.
                bgBitmap?.let { canvas.drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
                canvas.translate(mWidth / 2f, mHeight / 2f)

                dialBitmap?.let { canvas.drawBitmap(it, srcDRect, dstDRect!!, mPaint) }

                canvas.drawBitmap(ringBitmap!!, srcRRect, dstRRect!!, mPaint)
                // Each save/restore pair undoes the rotation, so every hand rotates from the
                // unrotated, centered canvas.
                canvas.save()
                canvas.rotate(30 * hour + 30 * minute / 60f, 0f, 0f)
                canvas.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                canvas.restore()

                canvas.save()
                // The minute hand moves 6 degrees per whole minute, ignoring seconds, so it steps
                // once a minute. The second hand likewise steps once per second even though frames
                // come three times a second.
                canvas.rotate(6 * minute.toFloat(), 0f, 0f)
                canvas.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                canvas.restore()

                canvas.save()
                canvas.rotate(6 * second.toFloat(), 0f, 0f)
                canvas.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                canvas.restore()

                mSurfaceHolder?.unlockCanvasAndPost(canvas)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            Log.e("TAG", "onSurfaceCreated")
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // Removing the pending frame and nulling handler comes before recycling, so drawFrame
            // cannot draw with recycled bitmaps or post again.
            handler?.removeCallbacks(drawFrame)
            handler = null
            super.onDestroy()
            bgBitmap?.recycle()
            bgBitmap = null

            hourBitmap?.recycle()
            hourBitmap = null

            dialBitmap?.recycle()
            dialBitmap = null

            minBitmap?.recycle()
            minBitmap = null

            ringBitmap?.recycle()
            ringBitmap = null

            secBitmap?.recycle()
            secBitmap = null
        }

    }
}
