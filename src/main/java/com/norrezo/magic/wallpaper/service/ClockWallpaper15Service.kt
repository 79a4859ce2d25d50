/*
 * Draws an analog clock live wallpaper: a background and dial decoded from files in app storage,
 * with a centre ring and three hands from bundled resources. onCreate decodes each bitmap once and
 * builds a source rect plus a destination rect laid out around the origin. draw then moves the
 * origin to the screen centre and rotates the canvas for each hand. Visibility changes start or
 * stop a main-looper Runnable that redraws while the wallpaper is shown, and onDestroy cancels it
 * and recycles the bitmaps.
 */
package com.norrezo.magic.wallpaper.service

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

class ClockWallpaper15Service : WallpaperService() {
    override fun onCreateEngine(): Engine = ClockWallpaperEngine()

    inner class ClockWallpaperEngine : Engine() {
        // Integer division gives 333 ms, so the clock redraws about three times a second and the
        // second hand lags real time by at most a third of a second.
        var updateInterval = 1 * 1000 / 3L
        var handler: Handler? = null
        var visible = false

        private var mPaint: Paint? = null

        private var bgBitmap: Bitmap? = null
        private var hourBitmap: Bitmap? = null
        private var minBitmap:Bitmap? = null
        private var secBitmap: Bitmap? = null
        private var ringBitmap: Bitmap? = null
        private var dialBitmap: Bitmap? = null

        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null
        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null

        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null

        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null

        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null

        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null

        private var mSurfaceHolder: SurfaceHolder? = null
        private var mWidth = 0
        private var mHeight = 0

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            handler = Handler(Looper.getMainLooper())

            val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            // Real metrics include the system bars, so the background is stretched over the full
            // physical screen.
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            mWidth = displayMetrics.widthPixels
            mHeight = displayMetrics.heightPixels
            mSurfaceHolder = surfaceHolder

            bgBitmap = BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockBgFileName("15"))
            // If the background file is missing, decodeFile returns null and draw skips the
            // background.
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            dstBgRect = Rect(0, 0, mWidth, mHeight)

            ringBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_15_center)
            srcRRect = Rect(0, 0, ringBitmap!!.width, ringBitmap!!.height)
            // The rect is centred on the origin, which draw moves to the screen centre.
            dstRRect = Rect(-ringBitmap!!.width / 2, -ringBitmap!!.height / 2, ringBitmap!!.width / 2, ringBitmap!!.height / 2)

            dialBitmap = BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockDialFileName("15"))
            dialBitmap?.let {
                srcDRect = Rect(0, 0, it.width , it.height)
                // A dial wider than the screen shrinks to screen width minus 50dp; with a 1080 px
                // screen, a 1200 px dial and 150 px from dp2px, s is 930 and the rect spans
                // -465..465. Only the width is checked, so the dial is always drawn square.
                var s = if(it.width > mWidth) (mWidth - 50f.dp2px()).toInt() else it.width
                dstDRect = Rect(-s / 2, -s / 2, s / 2, s / 2)
            }

            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_15_sec)
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // The rect runs from -height to 0, so the hand points to 12 before rotation and turns
            // about its bottom centre.
            dstSRect = Rect(-secBitmap!!.width / 2, -secBitmap!!.height, secBitmap!!.width / 2, 0)

            minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_15_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(-minBitmap!!.width / 2, -minBitmap!!.height, minBitmap!!.width / 2, 0)

            hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_15_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(-hourBitmap!!.width / 2, -hourBitmap!!.height, hourBitmap!!.width / 2, 0)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) {
                // Posting right away draws the first frame without waiting one interval.
                handler?.post(drawFrame)
            } else {
                // This drops the pending frame; run also checks visible, so the loop does not post
                // again.
                handler?.removeCallbacks(drawFrame)
            }
        }

        private val drawFrame: Runnable = object : Runnable {
            override fun run() {
                draw()
                if (visible) {
                    // A frame is rescheduled only while the wallpaper is visible.
                    handler?.postDelayed(this, updateInterval)
                }
            }
        }

        private fun draw(){
            val mCalendar = Calendar.getInstance()
            // HOUR is the 12-hour field, 0 to 11, so one turn of the hour hand covers 12 hours.
            val mHour = mCalendar[Calendar.HOUR]
            val mMin = mCalendar[Calendar.MINUTE]
            val mSec = mCalendar[Calendar.SECOND]
            val canvas = mSurfaceHolder?.lockCanvas()
            if (canvas != null) {
                // 背景
                bgBitmap?.let { canvas.drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
                // Every later rect was built around the origin, so this translation centres the
                // dial, ring and hand pivots on the screen.
                canvas.translate(mWidth / 2f, mHeight / 2f)
                // 表盘
                dialBitmap?.let { canvas.drawBitmap(it, srcDRect, dstDRect!!, mPaint) }
                // 表盘中间圆弧
                canvas.drawBitmap(ringBitmap!!, srcRRect, dstRRect!!, mPaint)
                // 时针
                canvas.save()
                // Each hour is 30 degrees and each minute adds half a degree; at 3:30 the angle is
                // 90 + 15 = 105.
                canvas.rotate(30f * mHour + 30 * mMin / 60f, 0f, 0f)
                canvas.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                // Restoring undoes the rotation, so the next hand turns from 12 again.
                canvas.restore()
                // 分钟
                canvas.save()
                // The angle uses whole minutes only, so the minute hand jumps 6 degrees once a
                // minute.
                canvas.rotate(6f * mMin , 0f, 0f)
                canvas.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                canvas.restore()
                // 秒钟
                canvas.save()
                canvas.rotate(6f * mSec, 0f, 0f)
                canvas.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                canvas.restore()
            }
            // lockCanvas returns null when the surface is not ready, and a canvas is posted only
            // if the lock succeeded.
            if (canvas != null) mSurfaceHolder?.unlockCanvasAndPost(canvas)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // The pending frame is removed before the bitmaps are recycled, because draw
            // force-unwraps the ring and hand bitmaps.
            handler?.removeCallbacks(drawFrame)
            handler = null
            super.onDestroy()
            bgBitmap?.recycle()
            bgBitmap = null
            hourBitmap?.recycle()
            hourBitmap = null
            ringBitmap?.recycle()
            ringBitmap = null
            dialBitmap?.recycle()
            dialBitmap = null
            minBitmap?.recycle()
            minBitmap = null
            secBitmap?.recycle()
            secBitmap = null
        }
    }
}
