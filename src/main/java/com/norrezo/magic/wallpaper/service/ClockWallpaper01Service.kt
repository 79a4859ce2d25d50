/*
 * Runs an analog clock wallpaper: the background and dial images are read from the app's files
 * directory, and the three hands come from bundled resources. onCreate measures the display,
 * decodes every bitmap and works out fixed source and destination rectangles. onVisibilityChanged
 * starts or cancels the drawFrame runnable on a main-looper handler. Each run calls draw, which
 * reads the current time, paints the background and dial, and then rotates each hand about the
 * screen centre; the runnable posts itself again about every 333 ms while visible. onDestroy
 * cancels pending frames before it recycles the bitmaps.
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

class ClockWallpaper01Service : WallpaperService() {
    override fun onCreateEngine(): WallpaperService.Engine {
        return ClockWallpaperEngine()
    }


    inner class ClockWallpaperEngine : WallpaperService.Engine() {
        /**
         * Full physical display size in pixels, taken from getRealMetrics, which counts the system
         * bar areas too.
         */
        private var mWidth = 0
        private var mHeight = 0
        var handler: Handler? = null
        /**
         * Written only by onVisibilityChanged and read by drawFrame to decide whether to schedule
         * the next frame.
         */
        var visible = false
        // redraw about three times per second
        var updateInterval: Long = (1000.0 / 3).toLong()

        private var mSurfaceHolder: SurfaceHolder? = null
        private var mPaint: Paint? = null

        private var bgBitmap: Bitmap? = null
        private var dialBitmap: Bitmap? = null
        private var hourBitmap: Bitmap? = null
        private var minBitmap: Bitmap? = null
        private var secBitmap: Bitmap? = null

        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null

        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null

        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null

        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null

        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null


        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            Log.e("TAG", "onCreate")
            // Frames are posted to the main looper, so draw and the lifecycle callbacks run on the
            // same thread.
            handler = Handler(Looper.getMainLooper())
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getRealMetrics(dm)
            mWidth = dm.widthPixels
            mHeight = dm.heightPixels
            mSurfaceHolder = surfaceHolder

            // decodeFile returns null when the file is missing or cannot be decoded; the source
            // rect then stays null and draw skips the background.
            bgBitmap =
                BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockBgFileName("01"))
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            dstBgRect = Rect(0, 0, mWidth, mHeight)

            dialBitmap =
                BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockDialFileName("01"))
            srcDRect = dialBitmap?.let { Rect(0, 0, it.width, it.height) }
            // The dial is a full-width square centred vertically; on a 1080×2400 display its top
            // is (2400−1080)/2 = 660 and its bottom is 1740.
            dstDRect = Rect(0, (mHeight - mWidth) / 2, mWidth, mWidth + (mHeight - mWidth) / 2)


            secBitmap =
                BitmapFactory.decodeResource(resources, R.mipmap.style_01_sec)
            // Unlike the file-based images, the hand bitmaps are dereferenced with !!, so a failed
            // decode throws here.
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // The bottom centre of the hand sits at the origin, so after draw moves the origin to
            // the screen centre, the hand pivots on its base and points straight up at 0°; a
            // 40×300 image maps to (−20, −300, 20, 0).
            dstSRect = Rect(
                -secBitmap!!.width / 2,
                -secBitmap!!.height,
                secBitmap!!.width / 2,
                0
            )

            minBitmap =
                BitmapFactory.decodeResource(resources, R.mipmap.style_01_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(
                -minBitmap!!.width / 2,
                -minBitmap!!.height,
                minBitmap!!.width / 2,
                0
            )

            hourBitmap =
                BitmapFactory.decodeResource(resources, R.mipmap.style_01_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(
                -hourBitmap!!.width / 2,
                -hourBitmap!!.height,
                hourBitmap!!.width / 2,
                0
            )

            mPaint = Paint()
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

        // draws one frame and reschedules itself while the wallpaper is visible
        private val drawFrame: Runnable = object : Runnable {
            // Reposts itself as the same object so that removeCallbacks(drawFrame) can cancel the
            // loop.
            override fun run() {
                draw()
                if (visible) {
                    handler?.postDelayed(this, updateInterval)
                }
            }
        }

        fun draw() {
            val current: Calendar = Calendar.getInstance()
            // Calendar.HOUR is on a 12-hour scale, 0 to 11, which suits one turn of the dial.
            val hour = current.get(Calendar.HOUR)
            val min = current.get(Calendar.MINUTE)
            val sec = current.get(Calendar.SECOND)

            // lockCanvas can return null when the surface is not ready; the frame is then skipped.
            val lockCanvas = mSurfaceHolder?.lockCanvas()
            lockCanvas?.let { canvas ->
                bgBitmap?.let { canvas.drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
                dialBitmap?.let { canvas.drawBitmap(it, srcDRect, dstDRect!!, mPaint) }
                // The screen centre is also the dial centre, because the dial square is centred
                // vertically and spans the full width.
                canvas.translate(mWidth / 2.0f, mHeight / 2.0f)

                // save and restore undo each rotation, so every hand turns from the same unrotated
                // origin.
                canvas.save()
                // 30° per hour plus 0.5° per minute; at 3:30 this gives 90 + 15 = 105°.
                canvas.rotate(((30f * hour + 30f * min / 60)), 0f, 0f)
                canvas.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                canvas.restore()

                canvas.save()
                // 6° per whole minute, so the minute hand moves in steps rather than sweeping; 15
                // minutes gives 90°.
                canvas.rotate((360f / 60f * min), 0f, 0f)
                canvas.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                canvas.restore()

                canvas.save()
                canvas.rotate((360f / 60f * sec), 0f, 0f)
                canvas.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                canvas.restore()
            }
            // The canvas is posted only when a canvas was actually locked.
            if (mSurfaceHolder != null && lockCanvas != null) {
                mSurfaceHolder!!.unlockCanvasAndPost(lockCanvas)
            }
        }


        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            Log.e("TAG", "onSurfaceCreated")
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // Queued frames are removed first, so no frame can run against the bitmaps recycled
            // below.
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
