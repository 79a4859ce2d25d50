/*
 * Runs an analog clock live wallpaper whose engine decodes the background, dial, center and hand
 * images once in onCreate. It also precomputes source and destination rectangles, most of them
 * placed around the origin. Each frame draws the background in screen coordinates, moves the
 * origin to the screen center, then rotates the canvas for each hand. Visibility changes start or
 * stop a self-reposting runnable on the main looper, and onDestroy stops it before recycling the
 * bitmaps.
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
import android.util.Log
import android.view.SurfaceHolder
import android.view.WindowManager

import com.norrezo.magic.R
import com.norrezo.magic.util.dp2px

class ClockWallpaper09Service : WallpaperService() {

    override fun onCreateEngine(): Engine = ClockWallpaperEngine()

    inner class ClockWallpaperEngine : Engine() {
        // Milliseconds between redraws while visible. The hands use whole-second calendar fields,
        // so roughly three frames per second show the same positions.
        var updateInterval = 333L
        var visible = false
        var handler: Handler? = null
        private var mWidth = 0
        private var mHeight = 0
        private var mSurfaceHolder: SurfaceHolder? = null
        private var bgBitmap: Bitmap? = null
        private var dialBitmap: Bitmap? = null
        private var ringBitmap: Bitmap? = null
        private var minBitmap: Bitmap? = null
        private var hourBitmap: Bitmap? = null
        private var secBitmap: Bitmap? = null

        private var srcBgRect: Rect? = null
        private var srcDRect: Rect? = null
        private var srcRRect: Rect? = null
        private var srcHRect: Rect? = null
        private var srcMRect: Rect? = null
        private var srcSRect: Rect? = null

        // Posts itself again only while visible. Because the flag is read after drawing, clearing
        // it in onVisibilityChanged ends the chain even if a run is already under way.
        private val drawFrame = object : Runnable {
            override fun run() {
                draw()
                if (visible) {
                    handler?.postDelayed(this, updateInterval)
                }
            }
        }

        private var mPaint: Paint? = null

        private var dstBgRect: Rect? = null
        private var dstDRect: Rect? = null
        private var dstRRect: Rect? = null
        private var dstHRect: Rect? = null
        private var dstMRect: Rect? = null
        private var dstSRect: Rect? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            Log.e("TAG", "onCreate")
            // Uses the main looper, so every frame is drawn on the main thread.
            handler = Handler(Looper.getMainLooper())

            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            // Real metrics include the system bars, so the background is stretched over the whole
            // display.
            wm.defaultDisplay.getRealMetrics(dm)
            mWidth = dm.widthPixels
            mHeight = dm.heightPixels


            mSurfaceHolder = surfaceHolder

            // decodeFile returns null for a missing background or dial file in filesDir, and that
            // image is then not drawn.
            bgBitmap = BitmapFactory.decodeFile("${filesDir.absolutePath}/${getClockBgFileName("09")}")
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            dstBgRect = Rect(0, 0, mWidth, mHeight)

            ringBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_09_center)
            srcRRect = Rect(0, 0, ringBitmap!!.width, ringBitmap!!.height)
            // Centered on the origin at the bitmap's own pixel size. The canvas is translated to
            // the screen center before this is drawn.
            dstRRect = Rect(
                -ringBitmap!!.width / 2,
                -ringBitmap!!.height / 2,
                ringBitmap!!.width / 2,
                ringBitmap!!.height / 2
            )

            dialBitmap = BitmapFactory.decodeFile("${filesDir.absolutePath}/${getClockDialFileName("09")}")
            srcDRect = dialBitmap?.let { Rect(0, 0, it.width, it.height) }
            // The dial is a square as wide as the screen less 25dp. For example, a width of 1080
            // and dp2px giving 75 makes size 1005, and integer halving gives a rect from -502 to
            // 502.
            val size = (mWidth - dp2px(25F)).toInt()
            dstDRect = Rect(-size / 2, -size / 2, size / 2, size / 2)

            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_09_sec)
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // Spans from minus the height up to 0, so the hand's bottom edge sits on the pivot and
            // it points straight up before rotation. The minute and hour hands below use the same
            // layout.
            dstSRect = Rect(
                -secBitmap!!.width / 2,
                -secBitmap!!.height,
                secBitmap!!.width / 2,
                0
            )

            minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_09_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(
                -minBitmap!!.width / 2,
                -minBitmap!!.height,
                minBitmap!!.width / 2,
                0
            )

            hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_09_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(
                -hourBitmap!!.width / 2,
                -hourBitmap!!.height,
                hourBitmap!!.width / 2,
                0
            )
        }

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
            // HOUR runs from 0 to 11, so noon and midnight both give 0 degrees.
            val hour = calendar.get(Calendar.HOUR)
            val minute = calendar.get(Calendar.MINUTE)
            val second = calendar.get(Calendar.SECOND)
            // When no canvas is returned, nothing is drawn and nothing is unlocked.
            val canvas: Canvas? = mSurfaceHolder?.lockCanvas()
            canvas?.let { c ->
                bgBitmap?.let { c.drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
                c.translate(mWidth / 2.0F, mHeight / 2.0F)
                dialBitmap?.let { c.drawBitmap(it, srcDRect, dstDRect!!, mPaint) }
                c.drawBitmap(ringBitmap!!, srcRRect, dstRRect!!, mPaint)

                // Saving and restoring around each rotation keeps one hand's angle from adding
                // onto the next.
                c.save()
                // Each hour adds 30 degrees and each minute half a degree. At 3:30 that gives 90 +
                // 15 = 105 degrees.
                c.rotate(hour * 30F + 30F * minute / 60, 0F, 0F)
                c.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                c.restore()

                c.save()
                // Each minute adds 6 degrees, with no seconds part, so the minute hand jumps once
                // a minute.
                c.rotate(minute * 6F, 0F, 0F)
                c.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                c.restore()

                c.save()
                c.rotate(second * 6F, 0F, 0F)
                c.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                c.restore()
            }
            if (canvas != null) {
                mSurfaceHolder?.unlockCanvasAndPost(canvas)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            Log.e("TAG", "onSurfaceCreated")
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // Dropping pending frames and the handler stops the redraw chain before the bitmaps
            // that draw dereferences with !! are recycled.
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
