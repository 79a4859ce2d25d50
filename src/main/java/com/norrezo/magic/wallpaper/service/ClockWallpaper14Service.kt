/*
 * Runs a live wallpaper that draws an analog clock across the whole screen. Each engine decodes
 * its bitmaps once in onCreate, sizing source rectangles from the bitmaps and destination
 * rectangles around an origin that draw() later moves to the screen centre. While the wallpaper is
 * visible, a runnable on the main looper draws one frame and posts itself again after
 * updateInterval, and hiding or destroying the engine removes it. Each frame layers the
 * background, the optional dial, the centre ring, and then the hour, minute and second hands, each
 * rotated for the current time.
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
import android.view.SurfaceHolder
import android.view.WindowManager
import com.norrezo.magic.R
import com.norrezo.magic.util.dp2px

class ClockWallpaper14Service : WallpaperService() {

    override fun onCreateEngine(): Engine {
        // A new engine, with its own bitmaps and draw loop, is created on each call.
        return ClockWallpaperEngine()
    }

    inner class ClockWallpaperEngine : Engine() {

        private var mPaint: Paint?=null
        private var mWidth: Int = 0
        private var mHeight: Int = 0

        //外环
        private var ringBitmap: Bitmap? = null
        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null
        //背景
        private var bgBitmap: Bitmap? = null
        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null
        //表盘
        private var dialBitmap: Bitmap?= null
        private var srcDRect: Rect?=null
        private var dstDRect: Rect?=null
        //指针
        private var hourBitmap: Bitmap? = null
        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null

        private var minBitmap: Bitmap? = null
        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null

        private var secBitmap: Bitmap? = null
        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null

        private var mSurfaceHolder: SurfaceHolder?=null


        var handler: Handler? = null
        var visible: Boolean = false
        /**
         * Integer division gives 333 ms between frames.
         */
        var updateInterval: Long = 1000 / 3  //默认1s/3帧

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)

            handler = Handler(Looper.getMainLooper())
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            // Real metrics include system bar areas, so the background and the centre point cover
            // the full physical display.
            wm.defaultDisplay.getRealMetrics(outMetrics)
            mWidth = outMetrics.widthPixels
            mHeight = outMetrics.heightPixels
            mSurfaceHolder = surfaceHolder

            // A background file that is missing or can't be decoded is not drawn.
            bgBitmap = BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockBgFileName("14"))
            //源矩形
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            //目标矩形
            dstBgRect = Rect(0, 0, mWidth, mHeight)
            ringBitmap = BitmapFactory.decodeResource(this@ClockWallpaper14Service.resources, R.mipmap.style_14_center)
            srcRRect = Rect(0, 0, ringBitmap!!.width, ringBitmap!!.height)

            // Centred on the origin, so after draw() translates to the screen centre the ring sits
            // in the middle at its own pixel size.
            dstRRect = Rect(- ringBitmap!!.width / 2,- ringBitmap!!.height / 2, ringBitmap!!.width / 2,ringBitmap!!.height / 2)


            dialBitmap = BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockDialFileName("14"))
            if(dialBitmap != null){
                srcDRect = Rect(0,0,dialBitmap!!.width, dialBitmap!!.height)
                // The dial is scaled to a fixed 180 dp square whatever the image size, unlike the
                // ring and hands.
                val size = dp2px(180f).toInt()
                dstDRect = Rect(-size/2,-size/2,size/2, size/2)
            }

            secBitmap = BitmapFactory.decodeResource(this@ClockWallpaper14Service.resources, R.mipmap.style_14_sec)
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // The hand spans from its full height above the origin down to the origin, so its
            // bottom edge is the pivot and it points to twelve before rotation; the minute and
            // hour hands below use the same layout.
            dstSRect = Rect(- secBitmap!!.width / 2,- secBitmap!!.height,  secBitmap!!.width / 2,0)
            minBitmap = BitmapFactory.decodeResource(this@ClockWallpaper14Service.resources, R.mipmap.style_14_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(- minBitmap!!.width / 2,- minBitmap!!.height,  minBitmap!!.width / 2,0)

            hourBitmap = BitmapFactory.decodeResource(this@ClockWallpaper14Service.resources, R.mipmap.style_14_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(- hourBitmap!!.width / 2,- hourBitmap!!.height,  hourBitmap!!.width / 2,0)

        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) {
                // Starts the loop, and drawFrame keeps posting itself only while visible is true.
                handler?.post(drawFrame)
            } else {
                handler?.removeCallbacks(drawFrame)
            }
        }

        /**
         * Draws first and then checks visible, so a frame already queued when the wallpaper hides
         * still draws once.
         */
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
            // HOUR is the 12-hour field (0–11), so one full turn of the hour hand is 360° at 30°
            // per hour.
            val hour = calendar[Calendar.HOUR]
            val minute = calendar[Calendar.MINUTE]
            val second = calendar[Calendar.SECOND]
            // lockCanvas can return null when no surface is ready, and the whole frame is then
            // skipped.
            val canvas: Canvas? = mSurfaceHolder?.lockCanvas()
            canvas?.apply {

                // Drawn first with a full-screen destination, so the image is stretched to the
                // display and everything after paints over it.
                bgBitmap?.let { drawBitmap(it, srcBgRect,dstBgRect!!,mPaint) }

                // From here on, (0, 0) is the screen centre that the centred rectangles and the
                // hand pivots rely on.
                translate(mWidth / 2f, mHeight / 2f)

                //表盘文件可能不存在
                if (dialBitmap != null) {
                    drawBitmap(dialBitmap!!,srcDRect,dstDRect!!,mPaint)
                }
                drawBitmap(ringBitmap!!,srcRRect,dstRRect!!,mPaint)
                //时针
                save()
                // The hour hand also moves half a degree per minute, for example 3:30 gives 3·30 +
                // 30·0.5 = 105°.
                val angle = hour * 30f + minute * 30 / 60f
                rotate(angle, 0f, 0f)
                drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                restore()
                //分针
                save()
                // Six degrees per minute with no seconds share, so the hand jumps once a minute,
                // for example minute 45 gives 270°.
                rotate(minute * 6f, 0f, 0f)
                drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                restore()
                //秒钟
                save()
                rotate( second * 6f, 0f, 0f)
                drawBitmap(secBitmap!!,srcSRect,dstSRect!!,mPaint)
                restore()
            }
            if (canvas != null) {
                // Posting releases the lock and shows the frame, and it must follow every
                // successful lockCanvas.
                mSurfaceHolder?.unlockCanvasAndPost(canvas)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // Callbacks are removed before the handler is cleared and the bitmaps are recycled, so
            // no queued frame draws with freed bitmaps.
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
