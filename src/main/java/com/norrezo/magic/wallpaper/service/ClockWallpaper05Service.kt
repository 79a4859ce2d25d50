/*
 * Renders an analog clock live wallpaper by drawing a background, dial, center piece and three
 * rotating hands onto the wallpaper surface. The engine decodes every bitmap and precomputes
 * source and destination rectangles once in onCreate. While the wallpaper is visible, a
 * main-thread Handler runs drawFrame, which calls draw and then reschedules itself.
 * onVisibilityChanged starts and stops that loop, and onDestroy stops it before recycling the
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

class ClockWallpaper05Service : WallpaperService() {
    override fun onCreateEngine(): Engine {
        return ClockWallpaperEngine()
    }
    
    inner class ClockWallpaperEngine : Engine() {
        var visible = false
        var handler: Handler? = null
        /**
         * Redraw period in milliseconds, so a new second reaches the screen within about a third
         * of a second.
         */
        var updateInterval: Long = 333
        
        private var bgBitmap: Bitmap? = null
        private var hourBitmap: Bitmap? = null
        private var dialBitmap: Bitmap? = null
        private var minBitmap: Bitmap? = null
        private var ringBitmap: Bitmap? = null
        private var secBitmap: Bitmap? = null
        private var mPaint: Paint? = null
        private var mSurfaceHolder: SurfaceHolder? = null
        private var mWidth = 0
        private var mHeight = 0
        
        /**
         * Each src rect covers a whole bitmap. Each dst rect is in coordinates centered on the
         * screen, except dstBgRect, which fills the screen from the top-left corner.
         */
        private lateinit var srcBgRect: Rect
        private lateinit var dstBgRect: Rect
        private lateinit var srcHRect: Rect
        private lateinit var dstHRect: Rect
        private lateinit var srcDRect: Rect
        private lateinit var dstDRect: Rect
        private lateinit var srcMRect: Rect
        private lateinit var dstMRect: Rect
        private lateinit var srcRRect: Rect
        private lateinit var dstRRect: Rect
        private lateinit var srcSRect: Rect
        private lateinit var dstSRect: Rect
        
        private val drawFrame = object : Runnable {
            override fun run() {
                draw() // 调用绘制方法
                if (visible) {
                    // The frame reschedules itself only while visible; a frame already queued when
                    // visibility drops still draws once but does not repost.
                    handler?.postDelayed(this, updateInterval) // 按间隔时间重复调用绘制
                }
            }
        }
        
        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            Log.e("TAG", "onSurfaceCreated")
        }
        
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            Log.e("TAG", "onCreate")
            // Frames run on the main looper, so draw never runs at the same time as the lifecycle
            // callbacks that change visible or recycle bitmaps.
            handler = Handler(Looper.getMainLooper())
            val wm =
                this@ClockWallpaper05Service.getSystemService(WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            // getRealMetrics includes system bar areas, so the background is stretched over the
            // full physical screen.
            wm.defaultDisplay.getRealMetrics(metrics)
            mWidth = metrics.widthPixels
            mHeight = metrics.heightPixels
            mSurfaceHolder = surfaceHolder
            bgBitmap = BitmapFactory.decodeFile(this@ClockWallpaper05Service.filesDir.absolutePath + "/" + getClockBgFileName("05"))
            // srcBgRect is set only when the file decodes, and draw reads it only under the same
            // non-null check; srcDRect follows the same rule.
            bgBitmap?.let { srcBgRect = Rect(0, 0, it.width, it.height) }
            dstBgRect = Rect(0, 0, mWidth, mHeight)
            
            ringBitmap = BitmapFactory.decodeResource(this@ClockWallpaper05Service.resources, R.mipmap.style_05_center)
            // 中心圆
            srcRRect = Rect(0, 0, ringBitmap!!.width, ringBitmap!!.height)
            // Centered on the origin at the bitmap's own pixel size.
            dstRRect = Rect(-ringBitmap!!.width / 2, -ringBitmap!!.height / 2, ringBitmap!!.width / 2, ringBitmap!!.height / 2)
            dialBitmap = BitmapFactory.decodeFile(this@ClockWallpaper05Service.filesDir.absolutePath + "/" + getClockDialFileName("05"))
            dialBitmap?.let { srcDRect = Rect(0, 0, it.width, it.height) }
            // Example: with a width of 1080 and dp2px(20f) returning 60, dialSize is 1020 and the
            // dial spans -510..510 on both axes.
            val dialSize = (mWidth - dp2px(20f)).toInt()
            dstDRect = Rect(-dialSize / 2, -dialSize / 2, dialSize / 2, dialSize / 2)
            
            secBitmap = BitmapFactory.decodeResource(this@ClockWallpaper05Service.resources, R.mipmap.style_05_sec)
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // The hand rect ends at y = 0 and extends upward by the bitmap height, so at zero
            // rotation it points to 12 with its base on the pivot; the minute and hour rects
            // follow the same layout.
            dstSRect = Rect(-secBitmap!!.width / 2, -secBitmap!!.height, +secBitmap!!.width / 2, 0)
            
            minBitmap = BitmapFactory.decodeResource(this@ClockWallpaper05Service.resources, R.mipmap.style_05_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(-minBitmap!!.width / 2, -minBitmap!!.height, +minBitmap!!.width / 2, 0)
            
            hourBitmap = BitmapFactory.decodeResource(this@ClockWallpaper05Service.resources, R.mipmap.style_05_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(-hourBitmap!!.width / 2, -hourBitmap!!.height, +hourBitmap!!.width / 2, 0)
            
            mPaint = Paint()
        }
        
        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
        }
        
        override fun onVisibilityChanged(visible: Boolean) {
            Log.e("TAG", "onVisibilityChanged: visible = $visible")
            this.visible = visible
            if (visible) {
                handler?.post(drawFrame)
            } else {
                // Removing the queued runnable halts the loop; drawFrame also checks visible
                // before it reposts.
                handler?.removeCallbacks(drawFrame)
            }
        }
        
        override fun onDestroy() {
            // Callbacks are removed before the bitmaps are recycled, so no queued frame draws from
            // a recycled bitmap.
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
        
        fun draw() {
            val c = Calendar.getInstance()
            // Calendar.HOUR gives 0 to 11, which matches a 12-hour dial.
            val hour = c[Calendar.HOUR]
            val minute = c[Calendar.MINUTE]
            val second = c[Calendar.SECOND]
            // lockCanvas can return null while the surface is unavailable; the frame is then
            // skipped.
            val canvas: Canvas? = if (mSurfaceHolder != null) mSurfaceHolder!!.lockCanvas() else null
            if (canvas != null) {
                // The background is drawn before the translate, so it uses screen coordinates.
                bgBitmap?.let { canvas.drawBitmap(it, srcBgRect, dstBgRect, mPaint) }
                // From here on, the origin is the screen center, which is the pivot for the dial
                // and every hand.
                canvas.translate(mWidth / 2f, mHeight / 2f)
                dialBitmap?.let { canvas.drawBitmap(it, srcDRect, dstDRect, mPaint) }
                canvas.drawBitmap(ringBitmap!!, srcRRect, dstRRect, mPaint)
                // save and restore keep each hand's rotation from adding to the next one. Hands
                // drawn later appear on top, in the order hour, minute, second.
                canvas.save()
                // The hour hand advances 30 degrees per hour plus the minute fraction. Example: at
                // 3:30 the angle is 90 + 15 = 105 degrees clockwise.
                canvas.rotate(hour * 30f + 30f * minute / 60, 0f, 0f)
                canvas.drawBitmap(hourBitmap!!, srcHRect, dstHRect, mPaint)
                canvas.restore()
                canvas.save()
                // 6 degrees per minute, so the minute hand jumps once each minute instead of
                // moving smoothly.
                canvas.rotate(minute * 6f, 0f, 0f)
                canvas.drawBitmap(minBitmap!!, srcMRect, dstMRect, mPaint)
                canvas.restore()
                canvas.save()
                canvas.rotate(second * 6f, 0f, 0f)
                canvas.drawBitmap(secBitmap!!, srcSRect, dstSRect, mPaint)
                canvas.restore()
            }
            // Unlocking posts the frame; this runs only when a canvas was actually locked.
            if (mSurfaceHolder != null && canvas != null) {
                mSurfaceHolder!!.unlockCanvasAndPost(canvas)
            }
        }
    }
}
