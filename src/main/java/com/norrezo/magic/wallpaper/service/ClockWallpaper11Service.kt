/*
 * Draws an analog clock live wallpaper. The background and dial images come from files in the
 * app's files directory, and the ring and the three hands come from resources. onCreate decodes
 * each bitmap once and builds a source and destination rectangle for it. Hand rectangles are
 * anchored at the origin, so draw translates the canvas to the screen centre and rotates around
 * (0,0). A main-looper Handler re-posts drawFrame every updateInterval milliseconds (333 by
 * default) while visible. onVisibilityChanged starts or cancels that loop, and onDestroy cancels
 * it before recycling the bitmaps.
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

class ClockWallpaper11Service : WallpaperService() {

    override fun onCreateEngine(): Engine {
        return ClockWallpaperEngine()
    }

    /**
     * Each engine keeps its own bitmaps and rectangles, declared at the end of the class and
     * filled in onCreate before any frame is drawn.
     */
    inner class ClockWallpaperEngine : Engine() {
        private var mWidth: Int = 0
        private var mHeight: Int = 0

        //刷新间隔
        var updateInterval = 333L
        /**
         * drawFrame reads this flag to decide whether to schedule the next frame.
         */
        var visible = false
        var handler: Handler? = null
        /**
         * Draws one frame, then re-posts itself, so the loop ends once visible turns false or
         * onDestroy sets handler to null.
         */
        private val drawFrame = object : Runnable {
            override fun run() {
                draw()
                if (visible && handler != null) {
                    //设置监听延迟
                    handler!!.postDelayed(this, updateInterval)
                }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            //在当前线程（主线程）创建一个handler，从而让handler post的事情，得以执行在主线程
            handler = Handler(Looper.getMainLooper())

            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            // getRealMetrics reports the full physical display size, so the background and centre
            // point cover the whole surface.
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            mWidth = displayMetrics.widthPixels
            mHeight = displayMetrics.heightPixels
            mSurfaceHolder = surfaceHolder

            // 背景
            bgBitmap =
                BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockBgFileName("11"))
            // If the file cannot be decoded, this rect stays null and draw skips the background.
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            // The background is stretched to the screen size without keeping its aspect ratio.
            dstBgRect = Rect(0, 0, mWidth, mHeight)
            // ring
            ringBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_11_center)
            srcRRect = Rect(0, 0, ringBitmap!!.width, ringBitmap!!.height)
            val rLeft = -ringBitmap!!.width / 2
            val rTop = -ringBitmap!!.height / 2
            val rRight = ringBitmap!!.width / 2
            val rBottom = ringBitmap!!.height / 2
            // The ring is centred on the origin, which lands on the screen centre after the
            // translate in draw; for example, a 200x200 image gives (-100,-100,100,100).
            dstRRect = Rect(rLeft, rTop, rRight, rBottom)

            // 表盘
            dialBitmap =
                BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockDialFileName("11"))
            dialBitmap?.let {
                srcDRect = Rect(0, 0, it.width, it.height)
                // A dial wider than the screen is narrowed to the screen width minus dp2px(1F);
                // otherwise it keeps its own width.
                val dialWidth = if (it.width > mWidth) (mWidth - dp2px(1F)).toInt() else it.width
                val dialHeight = dialWidth
                val dLeft = -dialWidth / 2
                val dRight = dialWidth / 2
                // The box is dialWidth wide but dialWidth plus twice dp2px(35F) tall, so the dial
                // image is drawn stretched vertically.
                val dTop = -(dialHeight / 2 + dp2px(35F).toInt())
                val dBottom = dialHeight / 2 + dp2px(35F).toInt()
                dstDRect = Rect(dLeft, dTop, dRight, dBottom)
            }

            // second秒针
            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_11_sec)
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            val sLeft = -secBitmap!!.width / 2
            val sTop = -secBitmap!!.height
            val sRight = secBitmap!!.width / 2
            val sBottom = 0
            // The bottom edge sits at the origin, so rotating the canvas about (0,0) pivots the
            // hand at its bottom centre, with an unrotated image pointing to twelve.
            dstSRect = Rect(sLeft, sTop, sRight, sBottom)

            // minute分针
            minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_11_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            val mLeft = -minBitmap!!.width / 2
            val mTop = -minBitmap!!.height
            val mRight = minBitmap!!.width / 2
            val mBottom = 0
            dstMRect = Rect(mLeft, mTop, mRight, mBottom)

            // hour时针
            hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_11_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            val hLeft = -hourBitmap!!.width / 2
            val hTop = -hourBitmap!!.height
            val hRight = hourBitmap!!.width / 2
            val hBottom = 0
            dstHRect = Rect(hLeft, hTop, hRight, hBottom)
        }

        /**
         * post draws a frame at once and starts the loop; removeCallbacks drops the pending frame.
         */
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
            // Calendar.HOUR runs from 0 to 11, so 30 degrees per hour covers the dial once.
            val hour = calendar.get(Calendar.HOUR)
            val minute = calendar.get(Calendar.MINUTE)
            val second = calendar.get(Calendar.SECOND)

            // lockCanvas can return null when the surface is not ready; then nothing is drawn and
            // nothing is unlocked.
            val canvas: Canvas? = mSurfaceHolder?.lockCanvas()
            canvas?.apply {
                // bg
                bgBitmap?.let { drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
                // The background is drawn before this step in screen coordinates; everything after
                // it is positioned relative to the screen centre.
                translate(mWidth / 2f, mHeight / 2f)
                // 表盘dial
                dialBitmap?.let { drawBitmap(it, srcDRect, dstDRect!!, mPaint) }
                // ring
                drawBitmap(ringBitmap!!, srcRRect, dstRRect!!, mPaint)
                // hour时针
                save()
                // The hour hand also advances half a degree per minute; for example, 3:30 gives 90
                // + 15 = 105 degrees.
                rotate(30F * hour + 30F * minute / 60, 0F, 0F)
                drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                restore()
                // minute分针
                save()
                // The minute hand moves 6 degrees per minute and jumps once a minute, since
                // seconds are not added.
                rotate(6F * minute, 0F, 0F)
                drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                restore()
                // second秒针
                save()
                // The second hand turns 6 degrees per second; each save/restore pair makes every
                // hand start from the unrotated, centred canvas.
                rotate(6F * second, 0F, 0F)
                drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                restore()
            }
            if (canvas != null) mSurfaceHolder?.unlockCanvasAndPost(canvas)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // Cancelling and dropping the handler first keeps any queued frame from running after
            // the bitmaps below are recycled.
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
            ringBitmap?.recycle()
            ringBitmap = null
        }

        private var mSurfaceHolder: SurfaceHolder? = null
        /**
         * This field is never assigned, so every drawBitmap call passes null and draws with
         * default paint settings.
         */
        private var mPaint: Paint? = null

        // bg
        private var bgBitmap: Bitmap? = null
        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null

        // ring
        private var ringBitmap: Bitmap? = null
        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null

        // dial
        private var dialBitmap: Bitmap? = null
        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null

        // hour
        private var hourBitmap: Bitmap? = null
        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null

        // minute
        private var minBitmap: Bitmap? = null
        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null

        // second
        private var secBitmap: Bitmap? = null
        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null
    }
}
