package com.norrezo.magic.wallpaper

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import androidx.core.content.IntentCompat
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import com.norrezo.magic.wallpaper.service.ClockWallpaper05Service
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LiveWallpapersTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        WallpaperScreens.fresh()
        // The system's live-wallpaper picker, as a phone has it.
        val picker = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.wallpaper.livepicker"; name = "LiveWallpaperChange" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), picker)
    }

    @Test
    fun liveTabSetsAClockFaceThroughThePicker() {
        WallpaperScreens.logIn("13800000002")
        val tab = WallpaperScreens.staticTab().parentFragment as WallpapersFragment
        tab.requireView().findViewById<View>(R.id.fl_live_wallpaper)!!.performClick()
        Host.run(300)
        val live = tab.childFragmentManager.fragments.filterIsInstance<LiveWallpapersFragment>().single()
        val grid = WallpaperScreens.grid(live)
        assertTrue(Host.runUntil { grid.adapter?.itemCount == 2 })
        assertEquals(listOf("推荐"), Host.texts(WallpaperScreens.titles(live)))
        Host.run(300)

        // The stand-in serves no clock face: its first live item is given the fields the real
        // back end sends for one (style code, background and dial images).
        @Suppress("UNCHECKED_CAST")
        val items = LiveWallpapersFragment::class.java.getDeclaredField("wallpaperList")
            .apply { isAccessible = true }.get(live) as List<WallpaperBean>
        items[0].appStyleCode = "05"
        items[0].backgroundUrl = Host.backend.url() + "media/blue.png"
        items[0].dialImageUrl = Host.backend.url() + "media/purple.png"

        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.img_view)!!.performClick()
        assertTrue(Host.runUntil { shadowOf(app).peekNextStartedActivity() != null })
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.action)
        val component = IntentCompat.getParcelableExtra(started, WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java)
        assertEquals(ComponentName(app, ClockWallpaper05Service::class.java), component)
        assertArrayEquals(URL(items[0].backgroundUrl).readBytes(), File(app.filesDir, "clock_style_05_bg.webp").readBytes())
        assertArrayEquals(URL(items[0].dialImageUrl).readBytes(), File(app.filesDir, "clock_style_05_dial.webp").readBytes())
    }
}
