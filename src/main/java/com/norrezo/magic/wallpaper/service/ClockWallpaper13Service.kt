/*
 * Draws an analog clock as a live wallpaper. The engine loads the background and dial from files
 * in the app's files directory, and the center ring and three hands from resources, once in
 * onCreate, where it also precomputes the rects. Visibility changes start or stop a Runnable on
 * the main looper that reposts itself every updateInterval milliseconds while visible. Each frame
 * paints the background in screen coordinates, then moves the origin to the screen center for the
 * dial, ring and rotated hands. onDestroy cancels the loop before recycling the bitmaps.
 */
package com.norrezo.magic.wallpaper.service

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

class ClockWallpaper13Service: WallpaperService() {
    override fun onCreateEngine(): Engine {
        return ClockWallpaperEngine()
    }

    /**
     * Dst rects other than the background are relative to the screen center, because draw
     * translates the canvas there first.
     */
    inner class ClockWallpaperEngine : Engine() {
        private var bgBitmap: Bitmap? = null
        private var hourBitmap: Bitmap? = null
        private var ringBitmap: Bitmap? = null
        private var dialBitmap: Bitmap? = null
        private var minBitmap: Bitmap? = null
        private var secBitmap: Bitmap? = null
        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null
        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null
        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null
        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null
        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null
        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null
        private var mPaint: Paint? = null

        /**
         * Full physical display size from getRealMetrics, used for the background rect and the
         * center point.
         */
        private var mWidth = 0
        private var mHeight = 0
        var handler: Handler? = null
        var visible = false
        /**
         * Milliseconds between frames; at 333 the second hand is redrawn about three times per
         * second, so each whole-second jump shows with at most that much delay.
         */
        var updateInterval = 333L

        private var mSurfaceHolder: SurfaceHolder? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            handler = Handler(Looper.getMainLooper())
            val wm = this@ClockWallpaper13Service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getRealMetrics(dm)
            mWidth = dm.widthPixels
            mHeight = dm.heightPixels
            mSurfaceHolder = surfaceHolder
            bgBitmap = BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockBgFileName("13"))
            // BitmapFactory.decodeFile returns null when the file is missing or undecodable; then
            // this rect stays null and draw skips the background.
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            dstBgRect = Rect(0, 0, mWidth, mHeight)

            ringBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_13_center)
            srcRRect = Rect(0, 0, ringBitmap!!.width, ringBitmap!!.height)
            // Centers the ring on the origin, e.g. a 200x200 ring maps to (-100,-100,100,100).
            dstRRect = Rect(-ringBitmap!!.width / 2, -ringBitmap!!.height / 2, ringBitmap!!.width / 2, ringBitmap!!.height / 2)


            dialBitmap = BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockDialFileName("13"))
            dialBitmap?.let {
                srcDRect = Rect(0, 0, it.width, it.height)

                // A dial wider than the screen is shrunk to the screen width minus 1dp.
                if(it.width > mWidth){
                    val diff = mWidth - dp2px(1f)
                    // The vertical half extent is cut by 22dp at each end, so the dial is drawn
                    // 44dp shorter than it is wide.
                    dstDRect = Rect(-diff.toInt() / 2, -(diff.toInt()  / 2 - dp2px(22f).toInt()), diff.toInt()  / 2, (diff.toInt()  / 2 - dp2px(22f).toInt()))
                }
                else
                dstDRect = Rect(-it.width / 2, -(it.width / 2 - dp2px(22f).toInt()), it.width / 2, (it.width / 2 - dp2px(22f).toInt()))
            }

            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_13_sec)
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // Bottom edge at 0 puts the hand's base on the pivot, so it points straight up (12
            // o'clock) before rotation.
            dstSRect = Rect(-secBitmap!!.width / 2, -secBitmap!!.height, secBitmap!!.width / 2, 0)

            minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_13_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(-minBitmap!!.width / 2, -minBitmap!!.height, minBitmap!!.width / 2, 0)

            hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_13_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(-hourBitmap!!.width / 2, -hourBitmap!!.height, hourBitmap!!.width / 2, 0)

        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) {
                // Posting starts the self-repeating drawFrame loop; the visible flag set just
                // above keeps it reposting.
                handler?.post(drawFrame)
            } else {
                // Removing pending callbacks stops the loop at once, without waiting for the next
                // run to see visible is false.
                handler?.removeCallbacks(drawFrame)
            }
        }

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
            // Calendar.HOUR is 0–11, so 12 o'clock gives 0 degrees.
            val hour = calendar.get(Calendar.HOUR)
            val min = calendar.get(Calendar.MINUTE)
            val sec = calendar.get(Calendar.SECOND)


            // lockCanvas can return null, for example when no surface is ready, and then the whole
            // frame is skipped.
            val canvas = mSurfaceHolder?.lockCanvas()
            canvas?.let { it ->
                bgBitmap?.let { b -> it.drawBitmap(b, srcBgRect, dstBgRect!!, mPaint) }
                // The background is drawn before this translate so it fills the screen from the
                // top-left corner.
                it.translate(mWidth / 2f, mHeight / 2f)
                dialBitmap?.let { d -> it.drawBitmap(d, srcDRect, dstDRect!!, mPaint) }
                it.drawBitmap(ringBitmap!!, srcRRect, dstRRect!!, mPaint)

                // save and restore around each hand undo its rotation, so the next hand rotates
                // from the unrotated center.
                it.save()
                // 30 degrees per hour plus the minutes' share, e.g. 3:30 gives 90 + 15 = 105
                // degrees.
                it.rotate(hour * 30f + 30f * min / 60, 0f, 0f)
                it.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                it.restore()


                it.save()
                // 6 degrees per minute, e.g. 15 minutes is 90 degrees; the minute hand moves only
                // on whole minutes.
                it.rotate(min * 6f, 0f, 0f)
                it.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                it.restore()

                it.save()
                it.rotate(sec * 6f, 0f, 0f)
                it.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                it.restore()

                // Only a canvas that was actually locked may be posted back
                mSurfaceHolder?.unlockCanvasAndPost(it)
            }

        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)

        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)

        }

        override fun onDestroy() {
            // Callbacks are removed and the handler cleared before the bitmaps are recycled, so no
            // queued frame draws a recycled bitmap.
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
