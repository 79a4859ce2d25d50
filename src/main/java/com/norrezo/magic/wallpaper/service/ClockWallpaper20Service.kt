/*
 * Renders an analog clock as a live wallpaper. The engine decodes a background and a dial from app
 * files, plus three hand images from resources, once in onCreate. While visible, it redraws about
 * every 333 ms on the main looper. Visibility changes start and stop the self-rescheduling frame
 * runnable, and teardown cancels it before recycling the bitmaps. Each frame stretches the
 * background over the screen, moves the origin to the screen center and rotates each hand about
 * it.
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

class ClockWallpaper20Service : WallpaperService() {

	override fun onCreateEngine(): Engine {
		return ClockWallpaperEngine()
	}

	inner class ClockWallpaperEngine : Engine() {

		var handler: Handler? = null
		var visible = false
		/**
		 * Milliseconds between frames, so each one-second step of the second hand is redrawn
		 * within a third of a second.
		 */
		var updateInterval: Long = 333L
		private var mWidth = 0
		private var mHeight = 0
		private var bgBitmap: Bitmap? = null
		private var hourBitmap: Bitmap? = null
		private var dialBitmap: Bitmap? = null
		private var minBitmap: Bitmap? = null
		private var secBitmap: Bitmap? = null
		private var mPaint: Paint? = null
		private var srcBgRect: Rect? = null
		private var dstBgRect: Rect? = null
		private var srcDRect: Rect? = null
		private var dstDRect: Rect? = null
		private var srcSRect: Rect? = null
		private var dstSRect: Rect? = null
		private var srcMRect: Rect? = null
		private var dstMRect: Rect? = null
		private var srcHRect: Rect? = null
		private var dstHRect: Rect? = null
		private var mSurfaceHolder: SurfaceHolder? = null
		/**
		 * Draws one frame and reschedules itself only while visible, forming the loop that
		 * onVisibilityChanged starts and stops.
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
			handler = Handler(Looper.getMainLooper())
			// 获取屏幕像素
			val wm = getSystemService(WINDOW_SERVICE) as WindowManager
			val dm = DisplayMetrics()
			// Real metrics include the system bar areas, so the background covers the whole
			// physical screen.
			wm.defaultDisplay.getRealMetrics(dm)
			mWidth = dm.widthPixels
			mHeight = dm.heightPixels
			mSurfaceHolder = surfaceHolder

			// 未经缩放的背景位图
			bgBitmap = BitmapFactory.decodeFile(this@ClockWallpaper20Service.filesDir.absolutePath + "/" + getClockBgFileName("20"))
			// A background file that is missing or can't be decoded is not drawn.
			bgBitmap?.let {
				srcBgRect = Rect(0, 0, it.width, it.height)
				dstBgRect = Rect(0, 0, mWidth, mHeight)
			}
			dialBitmap = BitmapFactory.decodeFile(this@ClockWallpaper20Service.filesDir.absolutePath + "/" + getClockDialFileName("20"))
			dialBitmap?.let {
				srcDRect = Rect(0, 0, it.width, it.height)
				// shrink the dial to fit the screen width with a margin
				val w = if (it.width > mWidth) {
					mWidth - dp2px(70f)
				} else {
					it.width
				}.toInt()
				// A centered square of side w around the origin, which draw moves to the screen
				// center; a non-square dial image is stretched into it.
				dstDRect = Rect(-w / 2, -w / 2, w / 2, w / 2)
			}
			secBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_20_sec)
			secBitmap!!.let {
				srcSRect = Rect(0, 0, it.width, it.height)
				// The bottom edge is centered on the origin, so the hand points to twelve before
				// rotation and turns about its base; the minute and hour hands use the same
				// layout.
				dstSRect = Rect(-it.width / 2, -it.height, it.width / 2, 0)
			}
			minBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_20_min)
			minBitmap!!.let {
				srcMRect = Rect(0, 0, it.width, it.height)
				dstMRect = Rect(-it.width / 2, -it.height, it.width / 2, 0)
			}
			hourBitmap = BitmapFactory.decodeResource(resources, R.mipmap.style_20_hour)
			hourBitmap!!.let {
				srcHRect = Rect(0, 0, it.width, it.height)
				dstHRect = Rect(-it.width / 2, -it.height, it.width / 2, 0)
			}
		}

		override fun onVisibilityChanged(visible: Boolean) {
			// Stored before posting so that drawFrame sees the new value when deciding whether to
			// reschedule.
			this.visible = visible
			if (visible) {
				handler?.post(drawFrame)
			} else {
				handler?.removeCallbacks(drawFrame)
			}
		}

		fun draw() {
			val c = Calendar.getInstance()
			val hour = c.get(Calendar.HOUR)
			val min = c.get(Calendar.MINUTE)
			val sec = c.get(Calendar.SECOND)

			val sh = mSurfaceHolder
			val canvas: Canvas? = sh?.lockCanvas()

			canvas?.apply {
				// draw background
				bgBitmap?.let { drawBitmap(it, srcBgRect, dstBgRect!!, mPaint) }
				// move to center
				translate((mWidth / 2f), (mHeight / 2f))
				// draw dial
				dialBitmap?.let { drawBitmap(it, srcDRect, dstDRect!!, mPaint) }
				// save
				save()
				// draw hour
				rotate((hour * 30f + 30f * min / 60), 0f, 0f)
				// The hour hand turns 30 degrees per hour plus half a degree per minute; at 3:30
				// that is 90 + 15 = 105 degrees clockwise.
				drawBitmap(hourBitmap!!, srcHRect, dstHRect!!, mPaint)
				// reset
				restore()
				// save
				save()
				// draw min
				rotate(min * 6f, 0f, 0f)
				// Six degrees per whole minute, for example 180 degrees at 30 minutes.
				drawBitmap(minBitmap!!, srcMRect, dstMRect!!, mPaint)
				// reset
				restore()
				// save
				save()
				// Each save/restore pair undoes the previous rotation, so every hand turns from
				// the plain centered origin; 45 seconds gives 270 degrees.
				rotate(sec * 6f, 0f, 0f)
				drawBitmap(secBitmap!!, srcSRect, dstSRect!!, mPaint)
				// reset
				restore()
			}
			// lockCanvas returns null while the surface is unavailable; nothing is drawn then, and
			// unlocking happens only for a locked canvas.
			if (canvas != null) {
				sh?.unlockCanvasAndPost(canvas)
			}
		}

		override fun onSurfaceCreated(holder: SurfaceHolder?) {
			super.onSurfaceCreated(holder)
		}

		override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
			super.onSurfaceDestroyed(holder)
		}

		override fun onDestroy() {
			// Cancelling first keeps a pending frame from drawing the bitmaps after they are
			// recycled below.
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
		}
	}

}
