/*
 * Sets a clock face the way a user would, then drives that face's wallpaper engine by hand on a
 * bitmap-backed surface. Screen hands out canvases on one bitmap and counts posted frames. Legacy
 * graphics mode records each bitmap drawn onto that bitmap, so the test can check the order of the
 * layers. After the first frame, a second of looper time must add frames while the face is visible
 * and none once it is hidden.
 */
package com.norrezo.magic.wallpaper

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import com.norrezo.magic.wallpaper.WallpaperScreens.wallpaperService
import com.norrezo.magic.wallpaper.service.ClockWallpaper05Service
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ClockFaceEngineTest {

    /** The wallpaper's surface as the system hands it over: a canvas on a screen-sized bitmap. */
    class Screen(val bitmap: Bitmap) : SurfaceHolder {
        /**
         * Incremented on every unlockCanvasAndPost, which counts each frame the engine finishes.
         */
        var frames = 0
        /**
         * Each lock returns a new Canvas on the same bitmap, so every frame draws over the
         * previous one.
         */
        override fun lockCanvas(): Canvas = Canvas(bitmap)
        override fun lockCanvas(dirty: Rect?): Canvas = Canvas(bitmap)
        override fun unlockCanvasAndPost(canvas: Canvas?) { frames++ }
        override fun getSurfaceFrame() = Rect(0, 0, bitmap.width, bitmap.height)
        override fun isCreating() = false
        override fun getSurface(): Surface? = null
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
    }

    @Test
    fun engineDrawsTheFaceAndRedrawsOnlyWhileVisible() {
        // The face as a user sets it: the stand-in's first clock face (style 05), tapped in the live list.
        WallpaperScreens.fresh()
        WallpaperScreens.logIn("13800000002")
        // Index 2 of the live grid is the first clock face, after two videos.
        WallpaperScreens.cover(WallpaperScreens.grid(WallpaperScreens.liveTab()), 2).performClick()
        val app = RuntimeEnvironment.getApplication()
        // The picker must name the style-05 service before its engine is built here without the
        // system.
        assertEquals(ComponentName(app, ClockWallpaper05Service::class.java), WallpaperScreens.pickerIntent().wallpaperService())
        // setupService creates the service, and its engine is then driven directly through
        // onCreate and visibility calls.
        val engine = Robolectric.setupService(ClockWallpaper05Service::class.java).onCreateEngine()
        val metrics = app.resources.displayMetrics
        val screen = Screen(Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888))
        engine.onCreate(screen)
        engine.onVisibilityChanged(true)
        // Idling runs the draw posted on becoming visible, which gives exactly one frame.
        shadowOf(Looper.getMainLooper()).idle()

        // Legacy graphics keep what was drawn on the bitmap, one line per drawBitmap, in order.
        val drawn = shadowOf(screen.bitmap).description.lines().drop(1).map { it.substringBefore(" at ").substringAfterLast('/') }
        assertEquals(
            listOf("clock_style_05_bg.webp", "clock_style_05_dial.webp", "style_05_center", "style_05_hour", "style_05_min", "style_05_sec"),
            drawn
        )
        assertEquals(1, screen.frames)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // Going from 1 frame to 4 means three redraws fall within that second.
        assertEquals(4, screen.frames)
        engine.onVisibilityChanged(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // While hidden, the same second adds no frame, so redrawing has stopped.
        assertEquals(4, screen.frames)
    }
}
