/*
 * Draws an analog clock as a live wallpaper. onCreate reads the full screen size, loads the
 * background and dial images from the app's files directory and the center and hand images from
 * resources, and sets up a source and destination rectangle for each. onVisibilityChanged starts
 * or stops a Runnable that reposts itself on the main looper and calls draw about three times a
 * second. draw paints the background, moves the origin to the screen center, then draws the dial,
 * the center piece and each hand rotated to the current time. onDestroy cancels pending frames and
 * recycles the bitmaps.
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

// 18. 动态指针动画动态表盘
class ClockWallpaper18Service : WallpaperService() {

    override fun onCreateEngine(): Engine = ClockWallpaperEngine()

    inner class ClockWallpaperEngine : Engine() {
        var handler: Handler? = null
        private var mWidth: Int = 0
        private var mHeight: Int = 0
        private var mSurfaceHolder: SurfaceHolder? = null
        private var mPaint: Paint? = null
        private var bgBitmap: Bitmap? = null
        private var dialBitmap: Bitmap? = null
        private var ringBitmap: Bitmap? = null
        private var hourBitmap: Bitmap? = null
        private var minBitmap: Bitmap? = null
        private var secBitmap: Bitmap? = null
        // Each source rectangle covers its whole bitmap. Destination rectangles other than the
        // background are relative to the origin, which draw moves to the screen center. Dial and
        // center rectangles are centered on it. Hand rectangles run from the origin upward, with
        // their bottom edge at 0, so a zero rotation points at twelve.
        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null
        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null
        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null
        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null
        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null
        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null


        var visible: Boolean = false
        // 1000f / 3 is 333.33, and toLong truncates it to 333 ms. The second hand still steps once
        // a second, because draw reads whole seconds.
        var updateInterval: Long = (1000f / 3).toLong()

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            handler = Handler(Looper.getMainLooper())
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            // getRealMetrics reports the full display, including the system bars, so the
            // background is stretched to cover the whole screen.
            wm.defaultDisplay.getRealMetrics(outMetrics)
            mWidth = outMetrics.widthPixels
            mHeight = outMetrics.heightPixels
            mSurfaceHolder = surfaceHolder

            // decodeFile returns null for a missing or unreadable file. The background and dial
            // are optional, and each use of them is guarded with ?.let.
            bgBitmap = BitmapFactory.decodeFile(
                "${this@ClockWallpaper18Service.filesDir.absolutePath}/${getClockBgFileName("18")}"
            )
            bgBitmap?.also {
                srcBgRect = Rect(0, 0, it.width, it.height)
                dstBgRect = Rect(0, 0, mWidth, mHeight)
            }

            ringBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_18_center)//指针轴心
            // The resource images are required: !! throws here if decoding yields null.
            ringBitmap!!.also {
                srcRRect = Rect(0, 0, it.width, it.height)
                dstRRect = Rect(-it.width / 2, -it.height / 2, it.width / 2, it.height / 2)
            }
            dialBitmap = BitmapFactory.decodeFile(
                "${this@ClockWallpaper18Service.filesDir.absolutePath}/${getClockDialFileName("18")}"
            )//表盘刻度
            dialBitmap?.also {
                srcDRect = Rect(0, 0, it.width, it.height)
                // The dial is scaled to a fixed 180 dp square, whatever the size of its file.
                dstDRect = dp2px(180f).toInt().let { dialSize ->
                    Rect(-dialSize / 2, -dialSize / 2, dialSize / 2, dialSize / 2)
                }
            }
            secBitmap = BitmapFactory.decodeResource(
                resources,
                R.mipmap.style_18_sec
            )//秒针
            secBitmap!!.also {
                srcSRect = Rect(0, 0, it.width, it.height)
                dstSRect = Rect(-it.width / 2, -it.height, it.width / 2, 0)
            }
            minBitmap = BitmapFactory.decodeResource(
                resources,
                R.mipmap.style_18_min
            )//分针
            minBitmap!!.also {
                srcMRect = Rect(0, 0, it.width, it.height)
                dstMRect = Rect(-it.width / 2, -it.height, it.width / 2, 0)
            }
            hourBitmap = BitmapFactory.decodeResource(
                resources,
                R.mipmap.style_18_hour
            )//时针
            hourBitmap!!.also {
                srcHRect = Rect(0, 0, it.width, it.height)
                dstHRect = Rect(-it.width / 2, -it.height, it.width / 2, 0)
            }

        }

        override fun onVisibilityChanged(visible: Boolean) {
            // The flag lets a frame that is already running skip its repost once the wallpaper is
            // hidden. removeCallbacks only drops frames that are still queued.
            this.visible = visible
            if (visible) {
                handler?.post(drawFrame)
            } else {
                handler?.removeCallbacks(drawFrame)
            }
        }

        // Each run draws one frame and schedules the next updateInterval later, for as long as
        // visible stays true.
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
            // Calendar.HOUR is the 12-hour field, 0 to 11, so 30 degrees per hour covers the dial
            // once.
            val hour = calendar[Calendar.HOUR]
            val minute = calendar[Calendar.MINUTE]
            val second = calendar[Calendar.SECOND]
            // 背景
            val canvas: Canvas? = mSurfaceHolder?.lockCanvas()
            canvas?.let { c ->
                bgBitmap?.let { c.drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
                // Everything drawn after this line is placed relative to the screen center.
                c.translate(mWidth / 2f, mHeight / 2f)
                // 刻度
                dialBitmap?.let { c.drawBitmap(it, srcDRect, dstDRect!!, mPaint) }
                // 轴心
                c.drawBitmap(ringBitmap!!, srcRRect, dstRRect!!, mPaint)

                // 时针
                c.save()
                // The hour hand also moves with the minutes. At 3:30 the angle is 3*30 + 30*30/60
                // = 90 + 15 = 105 degrees.
                c.rotate((hour * 30f + 30f * minute / 60), 0f, 0f)
                c.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                c.restore()

                // 分针
                c.save()
                // The hand moves 6 degrees per minute: 45 minutes gives 270 degrees, pointing at
                // nine.
                c.rotate((minute * 6).toFloat(), 0f, 0f)
                c.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                c.restore()
                // 秒针
                c.save()
                c.rotate((second * 6).toFloat(), 0f, 0f)
                c.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                c.restore()
            }
            // The canvas is posted only when lockCanvas returned one; a null lock simply skips the
            // frame.
            if (canvas != null) {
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
            // Pending frames are removed before the handler reference is cleared, so no queued
            // draw runs against the bitmaps recycled below.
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
