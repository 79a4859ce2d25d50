/*
 * Runs a live wallpaper that redraws a clock face on the main thread about three times a second
 * while it is visible. The engine reads the real display size and decodes its images once in
 * onCreate. draw() then paints a background, two rotating ring bitmaps, a centred dial image, the
 * hour, minute and second digits and an outlined bracket, all placed around the screen centre.
 * onVisibilityChanged starts and stops a self-reposting Runnable that calls draw(), and onDestroy
 * cancels that loop before recycling the bitmaps. The single Paint is reconfigured within each
 * frame, so the order of its settings in draw() matters.
 */
package com.norrezo.magic.wallpaper.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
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
import com.norrezo.magic.util.sp2px

class ClockWallpaper03Service : WallpaperService() {
    override fun onCreateEngine(): Engine? {
        return ClockWallpaperEngine()
    }

    inner class ClockWallpaperEngine : Engine() {
        /**
         * Holds the last visibility callback; drawFrame reads it to decide whether to schedule
         * another frame.
         */
        var visible = false
        var handler: Handler? = null
        /**
         * Delay in milliseconds between frames: 333 ms gives about three redraws per second.
         */
        var updateInterval = 333L

        //宽高
        private var mWidth = 0
        private var mHeight = 0
        private var mPaint: Paint? = null

        private val path = Path()
        private var mSurfaceHolder: SurfaceHolder? = null
        private var bgBitmap: Bitmap? = null
        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null

        // 分针
        private var ringMinBitmap: Bitmap? = null
        private var srcMinRect: Rect? = null
        private var dstMinRect: Rect? = null

        // 秒针
        private var ringSecBitmap: Bitmap? = null
        private var srcSecRect: Rect? = null
        private var dstSecRect: Rect? = null

        // 花
        private var flowerBitmap: Bitmap? = null
        private var srcFlowerRect: Rect? = null
        private var dstFlowerRect: Rect? = null

        /**
         * Draws one frame, then re-posts itself only while visible; a hide also clears any queued
         * post through removeCallbacks, which ends the loop.
         */
        private val drawFrame: Runnable = object : Runnable {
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
            val mainLooper = Looper.getMainLooper()
            // Frames are posted to the main looper, so draw() runs on the same thread as the
            // lifecycle callbacks that change these fields.
            this.handler = Handler(mainLooper)
            val windowMgr = getSystemService(WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            // Real metrics include the system bar areas, so mWidth and mHeight cover the full
            // panel used for the background and the centre translation.
            windowMgr.defaultDisplay.getRealMetrics(dm)
            mWidth = dm.widthPixels
            this.mHeight = dm.heightPixels

            mSurfaceHolder = surfaceHolder


            // 背景
            bgBitmap =
                BitmapFactory.decodeFile(this@ClockWallpaper03Service.filesDir.absolutePath + "/" + getClockBgFileName("03"))
            // decodeFile returns null when the background file is missing or can't be decoded; the
            // background is then not drawn.
            this.srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            this.dstBgRect = Rect(
                0, 0,
                this.mWidth, this.mHeight
            )

            // 分针
            this.ringMinBitmap =
                BitmapFactory.decodeResource(this@ClockWallpaper03Service.resources, R.mipmap.style_03_min)
            srcMinRect = Rect(
                0, 0, ringMinBitmap!!.width, ringMinBitmap!!.height
            )
            // Centred on the origin at the bitmap's own size, so once the canvas is moved to
            // screen centre the minute ring turns about its middle without scaling.
            dstMinRect = Rect(
                -ringMinBitmap!!.width / 2, -ringMinBitmap!!.height / 2, ringMinBitmap!!.width / 2,
                ringMinBitmap!!.height / 2
            )

            // 秒针
            this.ringSecBitmap =
                BitmapFactory.decodeResource(this@ClockWallpaper03Service.resources, R.mipmap.style_03_sec)
            srcSecRect = Rect(
                0, 0, ringSecBitmap!!.width, ringSecBitmap!!.height
            )
            // A square of side mWidth centred on the origin, so the seconds ring is scaled to the
            // screen width whatever its source size; for example, 1080 px gives -540..540 on both
            // axes.
            dstSecRect = Rect(
                -this.mWidth / 2, -this.mWidth / 2, this.mWidth / 2,
                this.mWidth / 2
            )


            val clockCropped =
                BitmapFactory.decodeFile(this@ClockWallpaper03Service.filesDir.absolutePath + "/" + getClockDialFileName("03"))
            // 花
            this.flowerBitmap = clockCropped
            // When the dial fails to decode, both rects stay null and draw() skips the dial, so
            // dstFlowerRect!! is never reached without a bitmap.
            flowerBitmap?.let {
                srcFlowerRect = Rect(0, 0, it.width, it.height)
                dstFlowerRect = Rect(-it.width / 2, -it.height / 2, it.width / 2, it.height / 2)
            }


            this.mPaint = Paint()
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

        fun draw() {
            // Time is read once per frame, so the rings and the digits always agree; hour runs
            // 0..23.
            val cal = Calendar.getInstance()
            val hour = cal[Calendar.HOUR_OF_DAY]
            val minute = cal[Calendar.MINUTE]
            val second = cal[Calendar.SECOND]


            //锁定画布
            val canvas = mSurfaceHolder?.lockCanvas()
            // lockCanvas gives null while the surface is unavailable; the frame is then skipped
            // and unlock is not called.
            canvas?.let {
                // 背景
                bgBitmap?.let { canvas.drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }

                // From here on, drawing uses coordinates centred on the screen: x = mWidth/2 is
                // the right edge and y = 0 is the vertical middle.
                canvas.translate(mWidth / 2f, mHeight / 2f)



                //保存画布状态
                canvas.save()
                // Six degrees per minute makes a full turn in 60 minutes; minute 15 rotates the
                // ring 90 degrees clockwise, stepping once a minute.
                canvas.rotate(6 * minute.toFloat(), 0f, 0f)
                canvas.drawBitmap(ringMinBitmap!!, srcMinRect, dstMinRect!!, mPaint)
                //恢复画布状态
                canvas.restore()

                //保存画布状态
                canvas.save()
                // Uses the same mapping for seconds, so second 45 gives 270 degrees; save/restore
                // keeps this rotation off the drawings that follow.
                canvas.rotate(6 * second.toFloat(), 0f, 0f)
                canvas.drawBitmap(ringSecBitmap!!, srcSecRect, dstSecRect!!, mPaint)
                //恢复画布状态
                canvas.restore()



                //保存画布状态
                canvas.save()
                flowerBitmap?.let {
                    canvas.drawBitmap(
                        it,
                        srcFlowerRect,
                        dstFlowerRect!!,
                        mPaint
                    )
                }


                // The border below leaves the Paint in STROKE with a wider stroke, so the text
                // settings are reapplied each frame before any digits are drawn.
                this.mPaint?.strokeWidth = 1f
                this.mPaint?.color = -0x1

                this.mPaint?.style = Paint.Style.FILL_AND_STROKE

                //粗体
                mPaint?.typeface = Typeface.DEFAULT_BOLD
                mPaint?.textSize = sp2px(90f)
                // The baseline sits 2/5 of the text size below the centre line so the digits
                // straddle the horizontal axis; this offset also sets the bracket height.
                val hourY = sp2px(90f) * 2 / 5f
                // Two-digit hours (10..23) start at sp2px(-55f) and single-digit hours at
                // sp2px(-25f), so a wider number begins further left.
                if (hour > 9) {
                    canvas.drawText(
                        "$hour",
                        sp2px(-55f),
                        hourY,
                        mPaint!!
                    )
                } else {
                    canvas.drawText(
                        "$hour",
                        sp2px(-25f),
                        hourY,
                        mPaint!!
                    )
                }
                mPaint?.textSize = sp2px(30f)
                // Zero padding turns 7 into 07, so minutes and seconds always show two digits;
                // minutes start a quarter of the width right of centre.
                canvas.drawText(
                    if (minute < 10) "0$minute" else minute.toString(),
                    mWidth / 4f - sp2px(5f),
                    sp2px(30f) * 2 / 5f,
                    mPaint!!
                )
                mPaint?.textSize = sp2px(22f)
                // Seconds start sp2px(40f) left of the right screen edge.
                canvas.drawText(
                    if (second < 10) "0" + second else second.toString(),
                    0 + mWidth / 2 - sp2px(40f),
                    sp2px(22f) * 2 / 5f,
                    mPaint!!
                )
                //恢复画布状态
                canvas.restore()


                // 边框线
                val wzHeight = dp2px(55f)
                mPaint?.strokeWidth = dp2px(2f)
                mPaint?.style = Paint.Style.STROKE
                path.reset()
                // r is half the bracket height: the hour baseline offset less dp2px(5f).
                val r = hourY - dp2px(5f)
                // The path starts at the right screen edge on the bracket's top line and runs left
                // to where the arc begins.
                path.moveTo(mWidth / 2f, -r)
                path.lineTo(
                    mWidth / 5f + wzHeight, -r
                )
                // The arc box spans mWidth/5 to mWidth/5 + wzHeight across and -r..r down;
                // starting at -90 (top) and sweeping -180 goes counter-clockwise through the
                // leftmost point to the bottom, joining both lines into a rounded left cap.
                path.arcTo(
                    RectF(
                        mWidth / 5f,
                        -r, mWidth / 5f + wzHeight,
                        r
                    ), -90f, -180f
                )
                path.lineTo(mWidth / 2f, r)
                // Drawn last in STROKE style, so the bracket is an outline and the digits drawn
                // earlier stay visible.
                canvas.drawPath(path, mPaint!!)
            }

            //解锁画布
            canvas?.let { mSurfaceHolder?.unlockCanvasAndPost(it) }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            Log.e("TAG", "onSurfaceCreated")

        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // The frame loop is cancelled before the bitmaps are recycled, so no queued draw()
            // uses a recycled bitmap.
            handler?.removeCallbacks(drawFrame)
            handler = null
            super.onDestroy()
            bgBitmap?.recycle()
            this.bgBitmap = null
            flowerBitmap?.recycle()
            this.flowerBitmap = null
            this.ringMinBitmap?.recycle()
            ringMinBitmap = null
            ringSecBitmap?.recycle()
            this.ringSecBitmap = null
        }

    }
}
