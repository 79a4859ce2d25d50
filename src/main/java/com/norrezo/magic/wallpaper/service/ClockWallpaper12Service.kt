/*
 * Draws an analog clock as a live wallpaper: a background image and a dial read from files under
 * the app's files directory, plus hour, minute and second hand images from resources. The engine
 * decodes every bitmap once in onCreate and precomputes source and destination rects, placing the
 * dial and hands around the origin. While the wallpaper is visible, a runnable posted to a
 * main-looper handler redraws the clock every updateInterval milliseconds. Each redraw locks the
 * surface canvas, moves the origin to the screen centre and rotates each hand by the current time.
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

class ClockWallpaper12Service : WallpaperService() {

    /**
     * Each call builds a new engine, which holds its own bitmaps, rects and handler.
     */
    override fun onCreateEngine(): Engine {
        return ClockWallpaperEngine()
    }

    inner class ClockWallpaperEngine : Engine() {

        /**
         * bgBitmap and dialBitmap stay null when their file cannot be decoded, and draw() then
         * skips them.
         */
        private var bgBitmap: Bitmap? = null
        private var hourBitmap: Bitmap? = null
        private var dialBitmap: Bitmap? = null
        private var minBitmap: Bitmap? = null
        private var secBitmap: Bitmap? = null

        private var srcBgRect: Rect? = null
        private var srcHRect: Rect? = null
        private var srcDRect: Rect? = null
        private var srcMRect: Rect? = null
        private var srcSRect: Rect? = null

        /**
         * Except for the background, these rects are relative to the screen centre, because draw()
         * translates the canvas there before using them.
         */
        private var dstBgRect: Rect? = null
        private var dstHRect: Rect? = null
        private var dstDRect: Rect? = null
        private var dstMRect: Rect? = null
        private var dstSRect: Rect? = null

        private var mPaint: Paint? = null

        /**
         * Real display size in pixels, including system bars, as returned by getRealMetrics.
         */
        private var mWidth = 0
        private var mHeight = 0

        private var mSurfaceHolder: SurfaceHolder? = null

        /**
         * drawFrame reposts itself only while this is true, so clearing it ends the loop after at
         * most one more frame.
         */
        var visible = false
        var handler: Handler? = null
        /**
         * At 333 ms there are about three redraws a second, so the second hand moves within a
         * third of a second of each tick.
         */
        var updateInterval: Long = 333
        private val drawFrame: Runnable = object : Runnable {
            override fun run() {
                draw()
                if (visible) {
                    handler?.postDelayed(this, updateInterval)
                }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            // The main looper is used, so every frame is drawn on the main thread.
            handler = Handler(Looper.getMainLooper())
            val windowManager = this@ClockWallpaper12Service.getSystemService(WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(dm)
            mWidth = dm.widthPixels
            mHeight = dm.heightPixels
            mSurfaceHolder = surfaceHolder
            // 初始化loadBg
            bgBitmap = BitmapFactory.decodeFile("${filesDir.absolutePath}/${getClockBgFileName("12")}")
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            // The background is stretched to fill the whole screen, whatever its aspect ratio.
            dstBgRect = Rect(0, 0, mWidth, mHeight)
            //初始化dial
            dialBitmap = BitmapFactory.decodeFile("${filesDir.absolutePath}/${getClockDialFileName("12")}")
            if (dialBitmap != null) {
                srcDRect = Rect(0, 0, dialBitmap!!.width, dialBitmap!!.height)
                // A dial wider than the screen is shrunk to the screen width minus 20dp. For
                // example, a 1200px dial on a 1080px screen at density 3 gives 1080 - 60 = 1020.
                val dialLen =
                    if (dialBitmap!!.width > mWidth) (mWidth - 20f.dp2px()).toInt() else dialBitmap!!.width
                // The dial is drawn as a dialLen square centred on the origin, whatever the
                // bitmap's height.
                dstDRect = Rect(-dialLen / 2, -dialLen / 2, dialLen / 2, dialLen / 2)
            }
            //初始化sec
            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_12_sec)
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // The hand is centred horizontally with its bottom edge on the origin, so it points to
            // 12 and rotating about the origin pivots it at its base.
            dstSRect = Rect(
                -secBitmap!!.width / 2,
                -secBitmap!!.height,
                secBitmap!!.width / 2,
                0
            )
            //初始化min
            minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_12_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(
                -minBitmap!!.width / 2,
                -minBitmap!!.height,
                minBitmap!!.width / 2,
                0
            )
            //初始化hour
            hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_12_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(
                -hourBitmap!!.width / 2,
                -hourBitmap!!.height,
                hourBitmap!!.width / 2,
                0
            )
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) {
                handler?.post(drawFrame)
            } else {
                handler?.removeCallbacks(drawFrame)
            }
        }

        fun draw() {
            val calendar = Calendar.getInstance()
            // HOUR is the 12-hour field, 0 to 11, so it maps directly to 30° steps.
            val hour = calendar[Calendar.HOUR]
            val min = calendar[Calendar.MINUTE]
            val sec = calendar[Calendar.SECOND]
            val holder = mSurfaceHolder
            val canvas: Canvas? = holder?.lockCanvas()
            if (canvas != null) {
                bgBitmap?.let { canvas.drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
                canvas.translate(mWidth / 2f, mHeight / 2f) // 移动坐标系到屏幕中心
                if (dialBitmap != null) canvas.drawBitmap(dialBitmap!!, srcDRect, dstDRect!!, mPaint)

                //绘制小时转盘
                canvas.save()
                // 30° per hour plus 0.5° per minute. At 3:30 this is 90 + 15 = 105°. 30f makes the
                // division by 60 a float division.
                canvas.rotate(30f * hour + 30f * min / 60, 0f, 0f)
                canvas.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                canvas.restore()

                //绘制分钟转盘
                canvas.save()
                // Only whole minutes are used, so the minute hand jumps once a minute rather than
                // sweeping.
                canvas.rotate(6f * min, 0f, 0f)
                canvas.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                canvas.restore()

                //绘制秒钟转盘
                canvas.save()
                canvas.rotate(6f * sec, 0f, 0f)
                canvas.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                canvas.restore()
            }
            // The canvas is posted only when lockCanvas returned one.
            if (canvas != null) holder?.unlockCanvasAndPost(canvas)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // Removing callbacks first stops any queued frame from drawing after the bitmaps below
            // are recycled.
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
            secBitmap?.recycle()
            secBitmap = null
        }
    }
}
