/*
 * Draws an analog clock as a live wallpaper. The engine decodes every image once in onCreate and
 * precomputes its source and destination rects. Apart from the background, those rects are centred
 * on the origin. While the wallpaper is visible, a Runnable on the main looper redraws and reposts
 * itself every updateInterval ms, and hiding the wallpaper cancels it. Each frame draws the
 * full-screen background, moves the origin to the screen centre, draws the dial, decoration and
 * ring, then rotates about the origin once per hand. onDestroy stops the loop before it recycles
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

class ClockWallpaper10Service : WallpaperService() {
    override fun onCreateEngine(): Engine {
        return ClockWallpaperEngine()
    }

    inner class ClockWallpaperEngine : Engine() {
        private var handler: Handler? = null
        private var visible = false
        private var mSurfaceHolder: SurfaceHolder? = null
        private var mWidth = 0
        private var mHeight = 0

        private var mPaint: Paint? = null
        private var bgBitmap: Bitmap? = null
        private var hourBitmap: Bitmap? = null
        private var dialBitmap: Bitmap? = null
        private var minBitmap: Bitmap? = null
        private var secBitmap: Bitmap? = null
        private var ringBitmap: Bitmap? = null
        private var diyBitmap: Bitmap? = null
        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null
        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null
        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null
        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null
        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null
        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null
        private var srcDiyRect: Rect? = null
        private var dstDiyRect: Rect? = null
        /**
         * Three frames a second keep the second hand within about a third of a second of the real
         * tick.
         */
        private var updateInterval: Long = 333L // 一次更新= 1帧
        /**
         * Reposts itself only while visible is true, so the loop ends once
         * onVisibilityChanged(false) has run.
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
            // Uses the main looper, so draw() and the lifecycle callbacks never run at the same
            // time.
            handler = Handler(Looper.getMainLooper())

            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            // The real metrics include the system bars, so the background fills the whole physical
            // screen.
            wm.defaultDisplay.getRealMetrics(outMetrics)
            mWidth = outMetrics.widthPixels
            mHeight = outMetrics.heightPixels
            mSurfaceHolder = surfaceHolder



            // decodeFile returns null for a missing or unreadable file, which is why the
            // background and dial are drawn only through let.
            bgBitmap = BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockBgFileName("10"))

            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            // Stretches the background to the screen whatever its aspect ratio.
            dstBgRect = Rect(0, 0, mWidth, mHeight)

            ringBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_10_center)

            srcRRect = Rect(0, 0, ringBitmap!!.width, ringBitmap!!.height)

            // Centres the ring on the origin: a 100x80 image gives (-50,-40,50,40), and it lands
            // on the screen centre after the translate in draw().
            val finalRWidth = -ringBitmap!!.width / 2
            val finalRHeight = -ringBitmap!!.height / 2
            dstRRect = Rect(finalRWidth, finalRHeight, ringBitmap!!.width / 2, ringBitmap!!.height / 2)

            dialBitmap = BitmapFactory.decodeFile(filesDir.absolutePath + "/" + getClockDialFileName("10"))

            srcDRect = dialBitmap?.let { Rect(0, 0, it.width, it.height) }

            // The dial is a square as wide as the screen less 130f.dp2px(): if that is 390 on a
            // 1080 px screen, the side is 690 and dstDRect is (-345,-345,345,345).
            val dialSize = (mWidth - 130f.dp2px()).toInt()

            val finalDWidth = -dialSize / 2
            dstDRect = Rect(finalDWidth, finalDWidth, dialSize / 2, dialSize / 2)

            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_10_sec)

            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)

            // The hand sits above the origin with its bottom centre on it, so rotating about the
            // origin pivots it there: a 20x300 image gives (-10,-300,10,0).
            val finalSWidth = -secBitmap!!.width / 2
            val finalSHeight = -secBitmap!!.height
            dstSRect = Rect(finalSWidth, finalSHeight, secBitmap!!.width / 2, 0)

            minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_10_min)

            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)

            val finalMWidth = -minBitmap!!.width / 2
            val finalMHeight = -minBitmap!!.height
            dstMRect = Rect(finalMWidth, finalMHeight, minBitmap!!.width / 2, 0)

            hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_10_hour)

            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)

            val finalHWidth = -hourBitmap!!.width / 2
            val finalHHeight = -hourBitmap!!.height
            dstHRect = Rect(finalHWidth, finalHHeight, hourBitmap!!.width / 2, 0)

            diyBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_10_diy)

            srcDiyRect = Rect(0, 0, diyBitmap!!.width, diyBitmap!!.height)

            // Distance from the dial center up to the bottom edge of the diy image
            val diyOffset = (dialSize / 2 - 35f.dp2px()).toInt()
            // The image's bottom edge sits diyOffset above the centre: with height 60 and offset
            // 300 the rect spans y from -360 to -300.
            val finalDiyHeight = -(diyBitmap!!.height + diyOffset)
            dstDiyRect = Rect(-diyBitmap!!.width / 2, finalDiyHeight, diyBitmap!!.width / 2, -diyOffset)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) {
                // post runs the first frame at once, and drawFrame schedules the rest.
                handler?.post(drawFrame)
            } else {
                handler?.removeCallbacks(drawFrame)
            }
        }

        private fun draw() {
            // Calendar.HOUR runs from 0 to 11, which fits 30 degrees per hour.
            val cal = Calendar.getInstance()

            val h = cal.get(Calendar.HOUR)
            val min = cal.get(Calendar.MINUTE)
            val sec = cal.get(Calendar.SECOND)

            // lockCanvas can return null if the surface isn't ready; every canvas call is
            // null-safe, so that frame is simply skipped.
            val canvas: Canvas? = mSurfaceHolder?.lockCanvas()
            // Drawn before the translate, so it uses screen coordinates.
            bgBitmap?.let { canvas?.drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
            canvas?.translate(mWidth / 2f, mHeight / 2f)
            dialBitmap?.let { canvas?.drawBitmap(it, srcDRect, dstDRect!!, mPaint) }
            canvas?.drawBitmap(diyBitmap!!, srcDiyRect, dstDiyRect!!, mPaint)
            canvas?.drawBitmap(ringBitmap!!, srcRRect, dstRRect!!, mPaint)
            // Each save/restore pair makes every hand rotate from the unrotated, centred canvas
            // instead of adding to the previous rotation.
            canvas?.save()

            // 30 degrees per hour plus half a degree per minute: 3:30 gives 90 + 15 = 105 degrees.
            canvas?.rotate(30f * h + 30f * min / 60, 0f, 0f)
            canvas?.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
            canvas?.restore()
            canvas?.save()

            // Moves only on whole minutes: 15 minutes gives 90 degrees.
            canvas?.rotate(6f * min, 0f, 0f)
            canvas?.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
            canvas?.restore()
            canvas?.save()

            // 45 seconds gives 270 degrees.
            canvas?.rotate(6f * sec, 0f, 0f)
            canvas?.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
            canvas?.restore()
            // Posts only a canvas that was actually locked.
            if (canvas != null) {
                mSurfaceHolder?.unlockCanvasAndPost(canvas)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // Stops the loop first, so no queued draw() touches the bitmaps recycled below.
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
            diyBitmap?.recycle()
            diyBitmap = null
        }
    }

}
