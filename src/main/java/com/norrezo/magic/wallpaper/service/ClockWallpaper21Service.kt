/*
 * Draws an analog clock wallpaper by layering a background image, an optional dial, a ring and
 * three hand bitmaps at the screen center. onCreate loads every bitmap once and precomputes its
 * source and destination rectangles, placing the destinations around the origin. drawFrame redraws
 * the clock every updateInterval milliseconds while the wallpaper is visible. onVisibilityChanged
 * starts or stops that loop. onDestroy stops the loop before recycling the bitmaps.
 */
package com.norrezo.magic.wallpaper.service

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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

class ClockWallpaper21Service : WallpaperService() {
    override fun onCreateEngine(): Engine = ClockWallpaperEngine()

    inner class ClockWallpaperEngine : Engine() {
        // Bound to the main looper so frames run on the same thread as the engine callbacks;
        // onDestroy sets it to null so nothing more can be posted.
        var handler: Handler? = null
        private var mWidth: Int = 0
        private var mHeight: Int = 0
        private var mPaint: Paint? = null

        private var mSurfaceHolder: SurfaceHolder? = null

        private var bgBitmap: Bitmap? = null
        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null

        private var ringBitmap: Bitmap? = null
        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null

        private var hourBitmap: Bitmap? = null
        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null

        private var minBitmap: Bitmap? = null
        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null

        private var secBitmap: Bitmap? = null
        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null

        private var dialBitmap: Bitmap? = null
        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null

        var visible = false
        // Delay in milliseconds between frames; at 333 the clock redraws about three times a
        // second, while the second hand only moves once a second.
        var updateInterval: Long = 333

        @SuppressLint("NewApi")
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            handler = Handler(Looper.getMainLooper())
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            // Real metrics include the system bar areas, so the background is stretched across the
            // full physical screen.
            windowManager.defaultDisplay.getRealMetrics(metrics)
            mWidth = metrics.widthPixels
            mHeight = metrics.heightPixels
            mSurfaceHolder = surfaceHolder
            // decodeFile returns null if the file is missing or unreadable, and the background is
            // then not drawn.
            bgBitmap = BitmapFactory.decodeFile(
                filesDir.absolutePath + "/" + getClockBgFileName("21")
            )
            // Stays null when the background failed to decode, which is how draw knows to skip it.
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            dstBgRect = Rect(
                0,
                0,
                mWidth,
                mHeight
            )

            ringBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_21_center)
            srcRRect = Rect(
                0,
                0,
                ringBitmap!!.width,
                ringBitmap!!.height
            )
            // Centered on the origin because draw translates the canvas to the screen center
            // first; for example, a 200x200 ring maps to -100..100 on both axes.
            dstRRect = Rect(
                -ringBitmap!!.width / 2,
                -ringBitmap!!.height / 2,
                ringBitmap!!.width / 2,
                ringBitmap!!.height / 2
            )

            dialBitmap = BitmapFactory.decodeFile(
                filesDir.absolutePath + "/" + getClockDialFileName("21")
            )
            // The dial is optional: without the file, srcDRect and dstDRect stay null and draw
            // skips the dial.
            if (dialBitmap != null) {
                srcDRect = Rect(
                    0,
                    0,
                    dialBitmap!!.width,
                    dialBitmap!!.height
                )
                // The dial always fills a fixed 205dp square, and drawBitmap scales the decoded
                // image to fit it.
                val dialSize = dp2px(205f).toInt()
                dstDRect = Rect(-dialSize / 2, -dialSize / 2, dialSize / 2, dialSize / 2)
            }

            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_21_sec)
            srcSRect =
                Rect(
                    0,
                    0,
                    secBitmap!!.width,
                    secBitmap!!.height
                )

            // Hands are placed above the origin so they pivot around their bottom center
            dstSRect = Rect(
                -secBitmap!!.width / 2,
                -secBitmap!!.height,
                secBitmap!!.width / 2,
                0
            )

            minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_21_min)
            srcMRect = Rect(
                0,
                0,
                minBitmap!!.width,
                minBitmap!!.height
            )
            dstMRect = Rect(
                -minBitmap!!.width / 2,
                -minBitmap!!.height,
                minBitmap!!.width / 2,
                0
            )

            hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_21_hour)
            srcHRect =
                Rect(
                    0,
                    0,
                    hourBitmap!!.width,
                    hourBitmap!!.height
                )
            dstHRect = Rect(
                -hourBitmap!!.width / 2, -hourBitmap!!.height,
                +hourBitmap!!.width / 2, 0
            )


        }

        override fun onVisibilityChanged(visible: Boolean) {
            // Stored so drawFrame can decide whether to schedule the next frame.
            this.visible = visible
            if (visible) {
                handler?.post(drawFrame)
            } else {
                // Drops the pending frame so nothing is drawn while the wallpaper is hidden.
                handler?.removeCallbacks(drawFrame)
            }
        }

        // Each run draws one frame and re-posts itself only while visible, so a single post from
        // onVisibilityChanged keeps the loop running.
        private val drawFrame = object : Runnable {
            override fun run() {
                draw()
                if (visible) {
                    handler?.postDelayed(this, updateInterval)
                }
            }
        }

        fun draw() {
            val calendar = Calendar.getInstance()
            // HOUR is the 12-hour field, ranging 0..11, so a full turn at 30 degrees per hour
            // covers twelve hours.
            val hour = calendar.get(Calendar.HOUR)
            val hourSpeed = 30f
            val min = calendar.get(Calendar.MINUTE)
            val minSpeed = 360f / 60f
            val sec = calendar.get(Calendar.SECOND)
            val secSpeed = 360f / 60f
            val canvas = mSurfaceHolder?.lockCanvas()
            if (canvas != null) {
                bgBitmap?.let { canvas.drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
                val cx = mWidth / 2f
                val cy = mHeight / 2f
                canvas.translate(cx, cy)
                dialBitmap?.let { canvas.drawBitmap(it, srcDRect, dstDRect!!, mPaint) }
                canvas.drawBitmap(ringBitmap!!, srcRRect, dstRRect!!, mPaint)
                // Each hand's rotation is wrapped in save/restore so it turns from the centered
                // origin and does not add to the previous hand's angle.
                canvas.save()
                // The hour hand advances between hours by the minute fraction; at 3:30 it is 3*30
                // + 30*30/60 = 105 degrees.
                canvas.rotate(hour * hourSpeed + hourSpeed * min / 60)
                canvas.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                canvas.restore()
                canvas.save()
                // At 6 degrees per minute, 30 minutes gives 180 degrees; seconds are not added, so
                // the hand steps once per minute.
                canvas.rotate(min * minSpeed)
                canvas.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                canvas.restore()
                canvas.save()
                canvas.rotate(sec * secSpeed)
                canvas.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                canvas.restore()
            }
            // The canvas is posted only when the lock succeeded; lockCanvas returns null when the
            // surface is unavailable.
            if (canvas != null) mSurfaceHolder?.unlockCanvasAndPost(canvas)
        }


        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {

            // The loop is stopped before the bitmaps are recycled and set to null; otherwise a
            // queued frame would draw them afterwards.
            handler?.removeCallbacks(drawFrame)
            handler = null
            super.onDestroy()
            bgBitmap?.recycle()
            bgBitmap = null
            ringBitmap?.recycle()
            ringBitmap = null
            hourBitmap?.recycle()
            hourBitmap = null
            dialBitmap?.recycle()
            dialBitmap = null
            minBitmap?.recycle()
            minBitmap = null
            secBitmap?.recycle()
            secBitmap = null
        }
    }
}
