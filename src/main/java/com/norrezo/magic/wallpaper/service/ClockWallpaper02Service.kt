/*
 * Draws an analog clock as a live wallpaper. The engine decodes a background and a dial from the
 * app's files directory, and a center ring plus hour, minute and second hands from resources. For
 * each image it builds a source rect covering the whole bitmap and a destination rect. The dial,
 * ring and hand rects are placed relative to the screen center, because draw() moves the canvas
 * origin there before drawing them. While the wallpaper is visible, a Runnable on the main looper
 * calls draw() and reposts itself every updateInterval ms. onCreate must run before any frame,
 * since draw() dereferences with !! the bitmaps and rects it fills.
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
import android.util.Log
import android.view.SurfaceHolder
import android.view.WindowManager
import com.norrezo.magic.R
import com.norrezo.magic.util.dp2px

class ClockWallpaper02Service : WallpaperService() {

    /**
     * Each call returns a new engine, so each engine holds its own bitmaps, rects and handler.
     */
    override fun onCreateEngine(): Engine {
        return ClockWallpaperEngine()
    }

    inner class ClockWallpaperEngine : Engine() {

        // 背景位图和矩形区域
        private var bgBitmap: Bitmap? = null
        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null

        // 表盘位图和矩形区域
        private var dialBitmap: Bitmap? = null
        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null

        // 中心点
        private var centerBitmap : Bitmap? = null
        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null

        // 秒针
        private var secBitmap: Bitmap? = null
        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null

        // 分针
        private var minBitmap: Bitmap? = null
        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null

        // 时针
        private var hourBitmap: Bitmap? = null
        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null

        // 画笔
        private var mPaint: Paint? = null

        /**
         * Kept from onCreate; draw() locks and posts canvases on this holder.
         */
        private var mSurfaceHolder: SurfaceHolder? = null

        /**
         * Set to null in onDestroy, so later visibility changes post nothing.
         */
        var handler: Handler? = null
        /**
         * Read by drawFrame after each frame to decide whether to schedule the next one.
         */
        var visible = false

        /**
         * Full display size in pixels, used for the background rect, the dial size and the center
         * translation.
         */
        private var mWidth: Int = 0
        private var mHeight: Int = 0

        // 间隔刷新时间
        var updateInterval = 333L

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            Log.e("TAG", "onCreate")
            val looper = Looper.getMainLooper()
            handler = Handler(looper)

            // 获取屏幕宽高
            val windowManager =
                this@ClockWallpaper02Service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            // getRealMetrics reports the whole display, including system bars, so the background
            // stretched to it covers the full surface.
            windowManager.defaultDisplay.getRealMetrics(metrics)
            mWidth = metrics.widthPixels
            mHeight = metrics.heightPixels

            mSurfaceHolder = surfaceHolder

            // 获取背景位图并初始化矩形区域
            bgBitmap = BitmapFactory.decodeFile(
                this@ClockWallpaper02Service.filesDir.absolutePath + "/" + getClockBgFileName(
                    "02"
                )
            )
            // decodeFile returns null when the file is missing or can't be decoded; the background
            // is then not drawn. The dial file below follows the same rule.
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            // The background is stretched to the screen, whatever its own aspect ratio.
            dstBgRect = Rect(0, 0, mWidth, mHeight)

            // 获取表控中心点并初始化矩形区域
            centerBitmap = BitmapFactory.decodeResource(
                this@ClockWallpaper02Service.getResources(),
                R.mipmap.style_02_ring
            )
            // The ring's destination is centered on the origin; a 40x40 ring maps to (-20, -20,
            // 20, 20).
            srcRRect = Rect(
                0, 0,
                centerBitmap!!.getWidth(), centerBitmap!!.getHeight()
            )
            dstRRect = Rect(
                -centerBitmap!!.getWidth() / 2, -centerBitmap!!.getHeight() / 2,
                centerBitmap!!.getWidth() / 2, centerBitmap!!.getHeight() / 2
            )

            // 获取表盘图并初始化矩形区域
            dialBitmap = BitmapFactory.decodeFile(
                this@ClockWallpaper02Service.getFilesDir().absolutePath + "/" + getClockDialFileName(
                    "02"
                )
            )
            // Stays null when the dial file is missing, matching the null check in draw().
            srcDRect = dialBitmap?.let { Rect(0, 0, it.width, it.height) }
            // A square dial the screen width minus dp2px(25f). If that returns 75 on a 1080-wide
            // screen, dialSize = 1005 and the rect spans -502..502 after integer division.
            val dialSize: Int = (mWidth.toFloat() - dp2px(25f)).toInt()
            dstDRect = Rect(
                -dialSize / 2, -dialSize / 2,
                dialSize / 2, dialSize / 2
            )

            // 获取秒针图并初始化矩形区域
            secBitmap = BitmapFactory.decodeResource(
                this@ClockWallpaper02Service.getResources(),
                R.mipmap.style_02_sec
            )
            srcSRect = Rect(
                0, 0,
                secBitmap!!.getWidth(), secBitmap!!.getHeight()
            )
            // The hand's bottom edge sits on y = 0 and it extends upward by its height, so its
            // bottom center is the pivot. A 20x300 image maps to (-10, -300, 10, 0), and rotating
            // about the origin swings it around the dial.
            dstSRect = Rect(
                -secBitmap!!.getWidth() / 2, -secBitmap!!.getHeight(),
                secBitmap!!.getWidth() / 2, 0
            )

            // 获取分针图并初始化矩形区域
            minBitmap = BitmapFactory.decodeResource(
                this@ClockWallpaper02Service.getResources(),
                R.mipmap.style_02_min
            )
            srcMRect = Rect(
                0, 0,
                minBitmap!!.getWidth(), minBitmap!!.getHeight()
            )
            // Same bottom-center pivot layout as the second hand.
            dstMRect = Rect(
                -minBitmap!!.getWidth() / 2, -minBitmap!!.getHeight(),
                minBitmap!!.getWidth() / 2, 0
            )

            // 获取时针图并初始化矩形区域
            hourBitmap = BitmapFactory.decodeResource(
                this@ClockWallpaper02Service.getResources(),
                R.mipmap.style_02_hour
            )
            srcHRect = Rect(
                0, 0,
                hourBitmap!!.getWidth(), hourBitmap!!.getHeight()
            )
            // Same bottom-center pivot layout as the second hand.
            dstHRect = Rect(
                -hourBitmap!!.getWidth() / 2, -hourBitmap!!.getHeight(),
                hourBitmap!!.getWidth() / 2, 0
            )

            // 初始化画笔
            mPaint = Paint()
        }

        /**
         * Posting drawFrame starts the redraw loop, and removeCallbacks drops the pending repost
         * when the wallpaper is hidden.
         */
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
            // Calendar.HOUR is the 12-hour field, 0 to 11, which matches the 30 degrees per hour
            // used below.
            val hour = calendar.get(Calendar.HOUR)
            val minute = calendar.get(Calendar.MINUTE)
            val second = calendar.get(Calendar.SECOND)

            // 获得Canvas
            val canvas: Canvas? = if (mSurfaceHolder != null) mSurfaceHolder!!.lockCanvas() else null
            // 绘制
            if (canvas != null) {
                // 背景
                bgBitmap?.let { canvas.drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }

                // 移动canvas
                canvas.translate((mWidth / 2.0f), (mHeight / 2.0f))

                // 表盘
                dialBitmap?.let { canvas.drawBitmap(it, srcDRect, dstDRect!!, mPaint) }

                // 中心点
                canvas.drawBitmap(centerBitmap!!, srcRRect, dstRRect!!, mPaint)


                // 时针
                canvas.save()
                // 30 degrees per hour plus the minute's share of the next hour. At 3:30 the angle
                // is 3*30 + 30*30/60 = 90 + 15 = 105 degrees.
                canvas.rotate(hour * 30f + 30f * minute / 60, 0f, 0f)
                canvas.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                // save/restore keeps this rotation from adding to the next hand's rotation.
                canvas.restore()

                // 分针
                canvas.save()
                // 6 degrees per whole minute with no seconds fraction, so the minute hand jumps
                // once a minute. At 45 minutes the angle is 270 degrees.
                canvas.rotate((minute * 6).toFloat(), 0f, 0f)
                canvas.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                canvas.restore()

                // 秒针
                canvas.save()
                // With a 333 ms interval, each second is drawn about three times, so the hand
                // steps once a second.
                canvas.rotate((second * 6).toFloat(), 0f, 0f)
                canvas.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                canvas.restore()

            }
            // The canvas is posted only when the lock succeeded.
            if (mSurfaceHolder != null && canvas != null) {
                mSurfaceHolder!!.unlockCanvasAndPost(canvas)
            }
        }

        /**
         * Reposts only while visible, so the chain stops after the next frame once the wallpaper
         * is hidden.
         */
        private val drawFrame = object : Runnable {
            override fun run() {
                draw()
                if (visible) {
                    // updateInterval is read on every repost, so a change takes effect from the
                    // next frame.
                    handler?.postDelayed(this, updateInterval)
                }
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            Log.e("TAG", "onSurfaceCreated")
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
        }

        /**
         * Pending frames are removed before the bitmaps are recycled below, so no queued draw()
         * uses a recycled bitmap.
         */
        override fun onDestroy() {
            handler?.removeCallbacks(drawFrame)
            // With handler null, later calls to onVisibilityChanged cannot restart the loop.
            handler = null

            super.onDestroy()
            // Each bitmap is nulled after recycle; the null checks also skip the background or
            // dial when its file failed to decode.
            if (bgBitmap != null) {
                bgBitmap!!.recycle()
                bgBitmap = null
            }
            if (hourBitmap != null) {
                hourBitmap!!.recycle()
                hourBitmap = null
            }

            if (dialBitmap != null) {
                dialBitmap!!.recycle()
                dialBitmap = null
            }

            if (minBitmap != null) {
                minBitmap!!.recycle()
                minBitmap = null
            }

            if (centerBitmap != null) {
                centerBitmap!!.recycle()
                centerBitmap = null
            }

            if (secBitmap != null) {
                secBitmap!!.recycle()
                secBitmap = null
            }
        }
    }
}
