/*
 * Draws an analog clock as a live wallpaper. Its engine decodes a background, a dial, a ring and
 * three hand images once in onCreate and keeps them in fields. When the wallpaper becomes visible,
 * drawFrame starts a loop on the main-thread handler that redraws about three times a second and
 * stops when the wallpaper is hidden or the engine is destroyed. Each frame reads the current time
 * and draws the background at full screen size. It then moves the origin to the screen centre and
 * draws the dial, the ring and the rotated hands. onDestroy stops the loop before it recycles the
 * bitmaps.
 */
package com.norrezo.magic.wallpaper.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.icu.util.Calendar
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.DisplayMetrics
import android.view.SurfaceHolder
import android.view.WindowManager
import androidx.annotation.RequiresApi

import com.norrezo.magic.R
import com.norrezo.magic.util.dp2px

class ClockWallpaper19Service : WallpaperService(){

    /**
     * Each engine returned here decodes and owns its own set of bitmaps.
     */
    override fun onCreateEngine(): Engine {
        return ClockWallpaperEngine()
    }

    /**
     * android.icu.util.Calendar, which draw uses, exists only from API 24, which is
     * Build.VERSION_CODES.N.
     */
    @RequiresApi(Build.VERSION_CODES.N)
        private inner class ClockWallpaperEngine : Engine() {
        var handler: Handler? = null
        var visible = false
        /**
         * Integer division gives 333 ms, so there are about three redraws a second; the hands
         * still move in whole-second steps because draw uses whole seconds.
         */
        var updateInterval : Long = 1000 / 3

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)

            handler = Handler(Looper.getMainLooper())
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            // The real metrics include the system bars, so the background rectangle covers the
            // whole display.
            windowManager.defaultDisplay.getRealMetrics(metrics)

            mWidth = metrics.widthPixels
            mHeight = metrics.heightPixels

            mSurfaceHolder = surfaceHolder

            // decodeFile returns null when the file is missing; draw then skips the background,
            // and srcBgRect stays null.
            bgBitmap = BitmapFactory.decodeFile(filesDir.absolutePath + "/"
                    + "${getClockBgFileName("19")}")
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            dstBgRect = Rect(0, 0, mWidth, mHeight)


            ringBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_19_center)
            srcRRect = Rect(0,0,ringBitmap!!.width,ringBitmap!!.height)
            // The destination rectangle is centred on (0,0) because draw translates the origin to
            // the screen centre before drawing.
            dstRRect = Rect(-ringBitmap!!.width / 2,-ringBitmap!!.height / 2,
                ringBitmap!!.width / 2,ringBitmap!!.height / 2)
            dialBitmap = BitmapFactory.decodeFile(filesDir.absolutePath + "/"
                    + "${getClockDialFileName("19")}")
            if (dialBitmap != null) {
                srcDRect = Rect(0, 0, dialBitmap!!.width, dialBitmap!!.height)
                // The dial is always scaled to a 150dp square, whatever its pixel size; its
                // rectangles are set only when it decoded, which is why draw checks dialBitmap.
                val size = dp2px(150f).toInt()
                val halfSize = size / 2
                dstDRect = Rect(-halfSize,
                    -halfSize,
                    halfSize,
                    halfSize)
            }


            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_19_sec)
            srcSRect = Rect(0,0,secBitmap!!.width,secBitmap!!.height)
            // The rectangle spans from -height to 0, so the bottom centre of the hand sits on the
            // origin and the hand points to 12 at rotation 0; rotating about the origin pivots it
            // there.
            dstSRect = Rect(-secBitmap!!.width / 2,-secBitmap!!.height, secBitmap!!.width / 2,0)

            minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_19_min)
            srcMRect = Rect(0,0,minBitmap!!.width,minBitmap!!.height)
            dstMRect = Rect(-minBitmap!!.width / 2,-minBitmap!!.height, minBitmap!!.width / 2,0)

            hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_19_hour)
            srcHRect = Rect(0,0,hourBitmap!!.width,hourBitmap!!.height)
            dstHRect = Rect(-hourBitmap!!.width / 2,-hourBitmap!!.height, hourBitmap!!.width / 2,0)
        }


        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            // Posting starts the self-repeating drawFrame loop; removing the callback together
            // with the false flag keeps it from running again.
            if (visible) {
                handler?.post(drawFrame)
            } else {
                handler?.removeCallbacks(drawFrame)
            }
        }

        //保存的资源全局变量
        private var mWidth = 0
        private var mHeight = 0
        private var mSurfaceHolder: SurfaceHolder? = null

        private var bgBitmap: Bitmap? = null
        //大圆
        private var ringBitmap: Bitmap? = null

        private var dialBitmap: Bitmap? = null

        private var hourBitmap: Bitmap? = null

        private var minBitmap: Bitmap? = null

        private var secBitmap: Bitmap? = null

        private var mPaint: Paint? = null
        //背景
        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null
        //大圆
        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null
        //表盘
        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null
        //指针
        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null

        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null

        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null

        fun draw() {
            val calendar = Calendar.getInstance()
            // Calendar.HOUR runs from 0 to 11, matching 30 degrees per hour; at 3:30 the hour hand
            // turns 30 * (3 + 30/60) = 105 degrees.
            val hour = calendar[Calendar.HOUR]
            val minute = calendar[Calendar.MINUTE]
            val second = calendar[Calendar.SECOND]

            var canvas: Canvas? = null
            if (mSurfaceHolder != null) {
                // lockCanvas can return null when the surface is not ready; the frame is then
                // skipped and no unlock is attempted.
                canvas = mSurfaceHolder!!.lockCanvas()
            }
            if (canvas != null) {
                //背景
                bgBitmap?.let { canvas.drawBitmap(it, srcBgRect,dstBgRect!!, mPaint) }
                //原点移到屏幕中心
                canvas.translate(mWidth / 2f, mHeight / 2f)
                //表盘
                if (dialBitmap != null) {
                    canvas.drawBitmap(dialBitmap!!, srcDRect,dstDRect!!, mPaint)
                }
                //大圆
                canvas.drawBitmap(ringBitmap!!, srcRRect,dstRRect!!, mPaint)

                //时针,30 = 360 / 12
                canvas.save()
                canvas.rotate(30f * (hour + minute.toFloat() / 60),0f,0f)
                canvas.drawBitmap(hourBitmap!!,srcHRect,dstHRect!!,mPaint)
                canvas.restore()

                //分针,6 = 360 / 60
                canvas.save()
                // The minute hand moves in whole-minute steps; at 10 minutes it is at 60 degrees,
                // with no fraction from the seconds.
                canvas.rotate(6f * minute,0f, 0f)
                canvas.drawBitmap(minBitmap!!,srcMRect,dstMRect!!,mPaint)
                canvas.restore()

                //秒针，6 = 360 / 60
                canvas.save()
                canvas.rotate(6f * second,0f, 0f)
                canvas.drawBitmap(secBitmap!!,srcSRect,dstSRect!!,mPaint)
                canvas.restore()
            }
            // The canvas is posted only if it was locked above, which keeps each lock paired with
            // one unlock.
            canvas?.let { mSurfaceHolder?.unlockCanvasAndPost(it) }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
        }

        private val drawFrame: Runnable = object : Runnable {
            override fun run() {
                draw()
                if (visible) {
                    // The runnable posts itself again only while visible, so the loop ends on the
                    // first run after hiding.
                    handler?.postDelayed(this, updateInterval)
                }
            }
        }

        override fun onDestroy() {
            // Pending frames are removed before the bitmaps are recycled, so no queued draw can
            // use a recycled bitmap.
            handler?.removeCallbacks(drawFrame)
            handler = null
            super.onDestroy()
            if (bgBitmap != null) {
                bgBitmap!!.recycle()
            }
            bgBitmap = null

            if (ringBitmap != null) {
                ringBitmap!!.recycle()
            }
            ringBitmap = null

            if (hourBitmap != null) {
                hourBitmap!!.recycle()
            }
            hourBitmap = null

            if (dialBitmap != null) {
                dialBitmap!!.recycle()
            }
            dialBitmap = null

            if (minBitmap != null) {
                minBitmap!!.recycle()
            }
            minBitmap = null

            if (secBitmap != null) {
                secBitmap!!.recycle()
            }
            secBitmap = null
        }
    }
}
