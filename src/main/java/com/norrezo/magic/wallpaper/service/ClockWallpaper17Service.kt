/*
 * Draws an analog clock as a live wallpaper. onCreate reads the real display size, decodes the
 * background and dial images from the app's files directory and the three hand images from
 * resources, and precomputes their source and destination rectangles. Visibility changes start or
 * stop a Runnable on the main looper that redraws and re-posts itself while the wallpaper is
 * visible. Each frame stretches the background over the whole display, moves the origin to the
 * display centre and rotates each hand about it. onDestroy cancels pending frames before recycling
 * the bitmaps.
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

class ClockWallpaper17Service : WallpaperService() {
    override fun onCreateEngine(): WallpaperService.Engine {
        return ClockWallpaperEngine()
    }

    private inner class ClockWallpaperEngine : Engine() {
        /**
         * Re-posts itself only after drawing and only while visible, so removing the callback in
         * onVisibilityChanged or onDestroy ends the loop.
         */
        private val drawFrame = object : Runnable {
            override fun run() {
                draw()
                if (visible) {
                    handler?.postDelayed(this, updateInterval)
                }
            }
        }
        private val mPaint: Paint? = null
        private var bgBitmap: Bitmap?=null;
        private var hourBitmap: Bitmap?=null;
        private var dialBitmap: Bitmap?=null;
        private var minBitmap: Bitmap?=null;
        private var secBitmap: Bitmap?=null;

        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null

        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null

        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null

        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null

        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null

        private var mWidth = 0
        private var mHeight = 0
        private var mSurfaceHolder: SurfaceHolder? = null

        private var handler: Handler? = null

        private var visible = false

        /**
         * Integer division gives 333 ms, about three frames a second.
         */
        var updateInterval = 1000 / 3L

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            this.handler = Handler(Looper.getMainLooper())
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            // Real metrics include system bar areas, so the background covers the full physical
            // display.
            wm.defaultDisplay.getRealMetrics(dm)
            mWidth = dm.widthPixels
            mHeight = dm.heightPixels
            this.mSurfaceHolder = surfaceHolder
            bgBitmap=  BitmapFactory.decodeFile(filesDir.absolutePath +"/"+getClockBgFileName("17"))
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            dstBgRect =Rect(0,0,mWidth,mHeight)
            dialBitmap =  BitmapFactory.decodeFile(filesDir.absolutePath +"/"+getClockDialFileName("17"))
            if(dialBitmap != null){
                srcDRect= Rect(0, 0, dialBitmap!!.width, dialBitmap!!.height)
                // If the dial is wider than the display, it shrinks to the display width minus
                // dp2px(50f); otherwise it keeps its own width.
                var dWidth =
                    if (dialBitmap!!.width>mWidth){ (mWidth-dp2px(50f)).toInt()}
                    else {dialBitmap!!.width}
                // This is a square centred on the origin with sides of dWidth, so a non-square
                // dial is scaled to that square.
                dstDRect =  Rect(-dWidth/2, -dWidth/2, dWidth/2, dWidth/2)
            }
            secBitmap = BitmapFactory.decodeResource(
                resources,
                R.mipmap.style_12_sec
            )
            srcSRect= Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // The bottom centre of the hand image sits at the origin, so with no rotation the hand
            // points up to 12 and turns about its base.
            dstSRect = Rect(-secBitmap!!.width/2,-secBitmap!!.height,secBitmap!!.width/2,0)
            minBitmap = BitmapFactory.decodeResource(
                resources,
                R.mipmap.style_12_min
            )
            srcMRect= Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(-minBitmap!!.width/2,-minBitmap!!.height,minBitmap!!.width/2,0)

            hourBitmap = BitmapFactory.decodeResource(
                resources,
                R.mipmap.style_12_hour
            )
            srcHRect= Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(-hourBitmap!!.width/2,-hourBitmap!!.height,hourBitmap!!.width/2,0)

        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) this.handler?.post(drawFrame)
            else this.handler?.removeCallbacks(drawFrame)
        }

        fun draw() {
            val calendar = Calendar.getInstance()
            // HOUR is on the 12-hour scale, 0 to 11, which matches 30 degrees per hour.
            val hour = calendar[Calendar.HOUR]
            val minute = calendar[Calendar.MINUTE]
            val second = calendar[Calendar.SECOND]
            var canvas: Canvas? = null
            // lockCanvas can return null, for example when there is no surface, and the frame is
            // then skipped.
            canvas = mSurfaceHolder?.lockCanvas()
            if (canvas != null) {
                bgBitmap?.let { canvas.drawBitmap(it, srcBgRect,dstBgRect!!,mPaint) }
                // Everything drawn after this uses the display centre as (0,0), which the dial and
                // hand rectangles assume.
                canvas.translate(mWidth / 2f,mHeight / 2f)
                dialBitmap?.let { canvas.drawBitmap(it,srcDRect,dstDRect!!,mPaint) }
                canvas.save()
                // the hour hand also moves on with the minutes
                canvas.rotate(hour*30f + 30f* minute/60,0f,0f)
                canvas.drawBitmap(hourBitmap!!,srcHRect,dstHRect!!,mPaint)
                canvas.restore()
                canvas.save()
                // The minute hand moves 6 degrees per minute, with no seconds fraction, so it
                // jumps once a minute; at minute 15 it points to 90 degrees.
                canvas.rotate((6f *minute),0f,0f)
                canvas.drawBitmap(minBitmap!!,srcMRect,dstMRect!!,mPaint)
                canvas.restore()
                canvas.save()
                canvas.rotate((6f *second),0f,0f)
                canvas.drawBitmap(secBitmap!!,srcSRect,dstSRect!!,mPaint)
                canvas.restore()
            }
            // Posting the canvas is what shows the frame, and it happens only after a successful
            // lock.
            if (canvas != null) mSurfaceHolder?.unlockCanvasAndPost(canvas)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // Removing the callback first stops a queued frame from drawing with bitmaps recycled
            // below.
            if (handler != null) handler!!.removeCallbacks(drawFrame)
            handler = null
            super.onDestroy()
            // Each reference is cleared after recycling so that nothing in this engine keeps a
            // recycled bitmap.
            bgBitmap?.recycle()
            bgBitmap  = null
            hourBitmap?.recycle()
            hourBitmap  = null
            dialBitmap?.recycle()
            dialBitmap  = null
            minBitmap?.recycle()
            minBitmap  = null
            secBitmap?.recycle()
            secBitmap  = null
        }
    }
}
