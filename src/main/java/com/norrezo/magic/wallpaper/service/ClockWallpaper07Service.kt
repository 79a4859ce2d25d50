/*
 * Draws an analog clock live wallpaper. The engine decodes a background and a dial from app files,
 * and the hand and label images from resources, once in onCreate, and it precomputes their source
 * and destination rectangles there. While the wallpaper is visible, a self-reposting Runnable on a
 * main-thread Handler locks the surface canvas, paints a full frame and posts it. Visibility and
 * surface callbacks start and stop that loop. onDestroy stops the loop before it recycles the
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
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.DisplayMetrics
import android.util.Log
import android.view.SurfaceHolder
import android.view.WindowManager
import com.norrezo.magic.R
import com.norrezo.magic.util.dp2px

class ClockWallpaper07Service : WallpaperService() {

    override fun onCreateEngine(): Engine {
        return ClockWallpaperEngine()
    }

    inner class ClockWallpaperEngine : Engine() {
        var visible: Boolean = false
        /**
         * This is integer Long division, giving 333 ms, so about three frames a second. A change
         * of second can appear up to about a third of a second late.
         */
        var updateInterval: Long = 1000L / 3
        var handler: Handler? = null

        // 手机屏幕宽
        private var mWidth = 0

        // 手机屏幕高
        private var mHeight = 0

        // 画笔
        private var mPaint: Paint? = null

        // 背景
        private var bgBitmap: Bitmap? = null
        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null

        // 时针
        private var hourBitmap: Bitmap? = null
        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null

        // 分针
        private var minBitmap: Bitmap? = null
        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null

        // 秒针
        private var secBitmap: Bitmap? = null
        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null

        // 表盘
        private var dialBitmap: Bitmap? = null
        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null

        // diy文字
        private var diyBitmap: Bitmap? = null
        private var srcDiyRect: Rect? = null
        private var dstDiyRect: Rect? = null

        // 保存surfaceHolder
        private var mSurfaceHolder: SurfaceHolder? = null

        /**
         * The Runnable reposts itself only while visible is true. Once onVisibilityChanged(false)
         * removes the pending run and clears the flag, the loop ends after any run already in
         * progress.
         */
        private val drawFrame = object : Runnable {
            override fun run() {
                draw()
                if (visible) {
                    handler?.postDelayed(this, updateInterval)
                }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            Log.e("TAG", "onCreate")
            // Every post and removal goes through this one main-looper handler, so draw always
            // runs on the main thread. After onDestroy nulls it, the handler?. calls do nothing.
            handler = Handler(Looper.getMainLooper())
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val realMetrics = DisplayMetrics()
            // Real metrics cover the whole physical display, so the background and the dial size
            // are based on the full screen.
            wm.defaultDisplay.getRealMetrics(realMetrics)
            mWidth = realMetrics.widthPixels
            mHeight = realMetrics.heightPixels
            mSurfaceHolder = surfaceHolder
            bgBitmap = BitmapFactory.decodeFile(
                filesDir.absolutePath + "/${getClockBgFileName("07")}"
            )
            // decodeFile returns null when the file is missing or can't be decoded, and the
            // background is then not drawn.
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            // The source is the whole bitmap and the destination is the whole screen, so the
            // background is stretched to fill it without keeping its aspect ratio.
            dstBgRect = Rect(0, 0, mWidth, mHeight)
            dialBitmap = BitmapFactory.decodeFile(
                filesDir.absolutePath + "/${getClockDialFileName("07")}"
            )
            srcDRect = dialBitmap?.let { Rect(0, 0, it.width, it.height) }
            // The dial is a square whose side is the screen width minus 25dp. For example, with a
            // width of 1080 and dp2px(25f) giving 75, the side is 1005. Integer halving then gives
            // -502..502 around the centre origin.
            val dialSize = (mWidth - dp2px(25f)).toInt()
            dstDRect = Rect(-dialSize / 2, -dialSize / 2, dialSize / 2, dialSize / 2)
            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_07_sec)
            // The hand and label images must decode, because each !! throws and aborts onCreate
            // otherwise.
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // The bottom-centre of the hand sits at the origin and the hand extends upward, so the
            // hand rotates about its base. At 0° it points to 12.
            dstSRect = Rect(
                -secBitmap!!.width / 2,
                -secBitmap!!.height,
                secBitmap!!.width / 2,
                0
            )
            minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_07_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(
                -minBitmap!!.width / 2,
                -minBitmap!!.height,
                minBitmap!!.width / 2,
                0
            )

            hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_07_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(
                -hourBitmap!!.width / 2,
                -hourBitmap!!.height,
                hourBitmap!!.width / 2,
                0
            )

            diyBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_07_diy)
            srcDiyRect = Rect(0, 0, diyBitmap!!.width, diyBitmap!!.height)
            // In the centred coordinates, the label's right edge is the screen's right edge and
            // its bottom is 50dp above the screen centre.
            dstDiyRect = Rect(
                mWidth / 2 - diyBitmap!!.width,
                -(dp2px(50f) + diyBitmap!!.height).toInt(),
                mWidth / 2,
                -dp2px(50f).toInt()
            )

            mPaint = Paint()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            Log.e("TAG", "onVisibilityChanged: visible = $visible")
            this.visible = visible
            if (visible) {
                // Posting at once draws the first frame without waiting one interval.
                handler?.post(drawFrame)
            } else {
                handler?.removeCallbacks(drawFrame)
            }
        }

        fun draw() {
            val calendar = Calendar.getInstance()
            // HOUR is the 12-hour field with values 0 to 11, so one full turn covers twelve hours.
            val hour = calendar.get(Calendar.HOUR)
            val minute = calendar.get(Calendar.MINUTE)
            val second = calendar.get(Calendar.SECOND)

            // lockCanvas can return null when the surface isn't ready. Nothing is drawn then, and
            // no unlock is attempted.
            val canvas: Canvas? = mSurfaceHolder?.lockCanvas()
            canvas?.run {
                bgBitmap?.let { drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
                // From here on, (0,0) is the screen centre, which is what the centred dial, hand
                // and label rectangles expect.
                translate(mWidth / 2f, mHeight / 2f)
                dialBitmap?.let { drawBitmap(it, srcDRect, dstDRect!!, mPaint) }

                // Each save/restore pair makes every hand rotate from the unrotated, centred
                // state, not from the previous hand's angle.
                save()
                // 时针
                val degreesH = 360f / 12 * hour + 1.0f * 360 / 12 * minute / 60
                rotate(degreesH, 0f, 0f)
                drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                restore()

                // 分针
                save()
                // The minute hand moves 6° per minute and ignores seconds, so it jumps once a
                // minute. For example, 20 minutes gives 120°.
                val degreesM = (360f / 60) * minute
                rotate(degreesM, 0f, 0f)
                drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                restore()

                // 秒针
                save()
                // The second hand moves 6° per second. For example, 45 seconds gives 270°,
                // pointing at 9.
                val degreesS = (360f / 60 * second)
                rotate(degreesS, 0f, 0f)
                drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                restore()

                // The label is drawn after the last restore, so it is unrotated but still in
                // centred coordinates.
                drawBitmap(diyBitmap!!, srcDiyRect, dstDiyRect!!, mPaint)
            }

            if (canvas != null) {
                mSurfaceHolder?.unlockCanvasAndPost(canvas)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            Log.e("TAG", "onSurfaceCreated")
            // Removing before posting keeps only one pending run, so a recreated surface doesn't
            // double the frame rate.
            if (visible) {
                handler?.removeCallbacks(drawFrame)
                handler?.post(drawFrame)
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            // The loop stops before the surface is torn down, so no queued frame tries to lock it.
            handler?.removeCallbacks(drawFrame)
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // Callbacks are removed and the handler is nulled before the recycle calls, so no
            // frame can draw with a recycled bitmap.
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

            diyBitmap?.recycle()
            diyBitmap = null

            secBitmap?.recycle()
            secBitmap = null
        }
    }

}
