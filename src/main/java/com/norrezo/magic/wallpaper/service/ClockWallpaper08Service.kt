/*
 * Draws an analog clock as a live wallpaper, with a background and dial decoded from files in the
 * app's files directory and the center ring, hands and top decoration decoded from mipmap
 * resources. onCreate measures the screen, decodes every bitmap once and builds a source and
 * destination Rect for each. While the wallpaper is visible, the drawFrame runnable calls draw()
 * on the main looper every updateInterval milliseconds. Each draw reads the current time, rotates
 * the canvas once per hand and posts the frame. onDestroy stops the loop before recycling the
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

class ClockWallpaper08Service: WallpaperService() {

    /**
     * Each call returns a new engine, and each engine decodes and holds its own copy of every
     * bitmap.
     */
    override fun onCreateEngine(): Engine {
        return ClockWallpaperEngine()
    }

    inner class ClockWallpaperEngine : Engine()  {
        /**
         * Full display size from getRealMetrics in onCreate; used for the background rect, the
         * dial size and the move to the screen center.
         */
        private var mWidth = 0
        private var mHeight = 0
        private var bgBitmap: Bitmap? = null
        private var mPaint: Paint? = null
        private var hourBitmap: Bitmap? = null
        private var minBitmap: Bitmap? = null
        private var dialBitmap: Bitmap? = null
        private var diyBitmap: Bitmap? = null
        private var ringBitmap: Bitmap? = null
        private var secBitmap: Bitmap? = null

        /**
         * In each pair, src covers the whole bitmap and dst is relative to the clock center once
         * draw() has translated the canvas; only dstBgRect is in screen coordinates.
         */
        private var srcRRect: Rect? = null
        private var dstRRect: Rect? = null

        private var srcSRect: Rect? = null
        private var dstSRect: Rect? = null

        private var srcBgRect: Rect? = null
        private var dstBgRect: Rect? = null

        private var srcDRect: Rect? = null
        private var dstDRect: Rect? = null

        private var srcMRect: Rect? = null
        private var dstMRect: Rect? = null

        private var srcHRect: Rect? = null
        private var dstHRect: Rect? = null

        private var srcDiyRect: Rect? = null
        private var dstDiyRect: Rect? = null

        /**
         * visible holds the last value passed to onVisibilityChanged, and drawFrame keeps
         * rescheduling itself only while it is true.
         */
        var handler: Handler? = null
        var visible: Boolean = false

        // 更新界面帧率
        var updateInterval: Long = 333 // 两帧之间的间隔（毫秒）

        private var mSurfaceHolder: SurfaceHolder? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            Log.e("TAG", "onCreate")

            handler = Handler(Looper.getMainLooper())

            // getRealMetrics includes the system bar areas, so the background covers the whole
            // screen.
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics().also { displayMetrics ->
                windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            }
            mWidth = displayMetrics.widthPixels
            mHeight = displayMetrics.heightPixels

            mSurfaceHolder = surfaceHolder

            // 初始化资源
            bgBitmap = BitmapFactory.decodeFile(filesDir.absolutePath +"/"+ getClockBgFileName("08"))
            // decodeFile returns null for a missing or unreadable file, and the background is
            // then not drawn.
            srcBgRect = bgBitmap?.let { Rect(0, 0, it.width, it.height) }
            dstBgRect = Rect(0,0, mWidth, mHeight)

            ringBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_08_center)
            srcRRect = Rect(0, 0, ringBitmap!!.width, ringBitmap!!.height)
            // Centered on the origin, so a 200x200 bitmap gets Rect(-100, -100, 100, 100).
            dstRRect = Rect(-ringBitmap!!.width/2, -ringBitmap!!.height/2, ringBitmap!!.width/2, ringBitmap!!.height/2)

            dialBitmap = BitmapFactory.decodeFile(filesDir.absolutePath +"/"+ getClockDialFileName("08"))
            srcDRect = dialBitmap?.let { Rect(0, 0, it.width, it.height) }
            val dialWH = mWidth - 25f.dp2px()
            // Square dial centered on the origin. If mWidth is 1080 and 25f.dp2px() is 75, dialWH
            // is 1005 and the rect is (-502, -502, 502, 502) after integer division.
            dstDRect = Rect(-dialWH.toInt()/2, -dialWH.toInt()/2, dialWH.toInt()/2, dialWH.toInt()/2)

            secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_08_sec)
            srcSRect = Rect(0, 0, secBitmap!!.width, secBitmap!!.height)
            // Hand rects run from -height to 0, so the bottom edge sits on the center and rotation
            // 0 points at 12 o'clock; a 20x300 hand gives (-10, -300, 10, 0).
            dstSRect = Rect(-secBitmap!!.width/2, -secBitmap!!.height, secBitmap!!.width/2, 0)

            minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_08_min)
            srcMRect = Rect(0, 0, minBitmap!!.width, minBitmap!!.height)
            dstMRect = Rect(-minBitmap!!.width/2, -minBitmap!!.height, minBitmap!!.width/2, 0)

            hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_08_hour)
            srcHRect = Rect(0, 0, hourBitmap!!.width, hourBitmap!!.height)
            dstHRect = Rect(-hourBitmap!!.width/2, -hourBitmap!!.height, hourBitmap!!.width/2, 0)

            diyBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_08_diy)
            srcDiyRect = Rect(0, 0, diyBitmap!!.width, diyBitmap!!.height)
            dstDiyRect = Rect(-diyBitmap!!.width/2, -diyBitmap!!.height/2, diyBitmap!!.width/2, diyBitmap!!.height/2)

            mPaint = Paint()
        }

        // 渲染帧 runnable 定义
        private val drawFrame = object : Runnable {
          // Each frame is drawn before it is rescheduled, so a frame that runs after visibility
          // turns false still draws once but does not repost.
          override fun run() {
            draw()
            if (visible) {
              handler?.postDelayed(this, updateInterval)
            }
          }
        }

        /**
         * Becoming visible draws at once and starts the loop; hiding removes the pending frame so
         * nothing is drawn while the wallpaper is off screen.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            Log.e("TAG", "onVisibilityChanged: visible = $visible")
            this.visible = visible
            if (visible) {
                handler?.run {
                    post(drawFrame)
                }
            } else {
                handler?.removeCallbacks(drawFrame)
            }
        }

        fun draw() {
            val calendar: Calendar = Calendar.getInstance()
            // Calendar.HOUR is 0–11, and the hour hand also moves half a degree per minute. At
            // 3:20:45 the hands turn 90 + 10 = 100, 120 and 270 degrees.
            val hour = calendar.get(Calendar.HOUR)
            val min = calendar.get(Calendar.MINUTE)
            val sec = calendar.get(Calendar.SECOND)
            var canvas: Canvas? = null
            // lockCanvas returns null when the surface is not ready, and the frame is then
            // skipped.
            mSurfaceHolder?.let {
                // 锁定画布
                canvas = it.lockCanvas()
            }
            canvas?.let { // 这个 it 表示进入 let 内部的 Canvas 对象
                // The background is drawn before translate because dstBgRect uses screen
                // coordinates with its origin at the top left.
                bgBitmap?.let { b -> it.drawBitmap(b, srcBgRect, dstBgRect!!, mPaint) } // 绘制背景

                // 圆心移动到画布中心
                it.translate(mWidth / 2f, mHeight / 2f)

                // 绘制表盘背景
                dialBitmap?.let { d -> it.drawBitmap(d, srcDRect, dstDRect!!, mPaint) }
                // The ring is drawn after the dial and before the hands, so it covers the dial and
                // the hands cover it.
                it.drawBitmap(ringBitmap!!, srcRRect, dstRRect!!, mPaint)

                // save and restore around each rotate keep the rotations from adding up, so every
                // hand turns from the same upright position.
                it.save()
                it.rotate(hour * 30f + min * 30f/60, 0f ,0f)
                it.drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
                it.restore()

                it.save()
                it.rotate(min * 6f, 0f ,0f)
                it.drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
                it.restore()

                it.save()
                it.rotate(sec * 6f, 0f ,0f)
                it.drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
                it.restore()

                // The decoration is drawn last and not rotated, so it sits on top of all three
                // hands.
                it.drawBitmap(diyBitmap!!, srcDiyRect, dstDiyRect!!, mPaint)
            }
            // unlockCanvasAndPost is called only when a canvas was actually locked.
            mSurfaceHolder?.let {
                canvas?.let { lockedCanvas -> it.unlockCanvasAndPost(lockedCanvas) }
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            Log.e("TAG", "onSurfaceCreated")
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            // Removing the callback and nulling the handler stop drawFrame before the bitmaps are
            // recycled, because drawing a recycled bitmap throws.
            handler?.removeCallbacks(drawFrame)
            handler = null
            super.onDestroy()

            // 回收图片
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

            diyBitmap?.recycle()
            diyBitmap = null

            secBitmap?.recycle()
            secBitmap = null
        }
    }

}
