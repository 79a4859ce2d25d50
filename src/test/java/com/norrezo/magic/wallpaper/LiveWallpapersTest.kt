/*
 * Covers the live tab. Setting a clock face downloads its background and dial into app files and
 * opens the system live-wallpaper picker on the face's service. Setting a video downloads the clip
 * into the external downloads folder, stores its path in shared preferences, and the video service
 * then plays that file. A broken download is produced with a server that cuts the body off, and
 * Robolectric's media player shadow takes the place of real playback.
 */
package com.norrezo.magic.wallpaper

import android.Manifest
import android.content.ComponentName
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.wallpaper.WallpaperScreens.wallpaperService
import com.norrezo.magic.wallpaper.service.ClockWallpaper05Service
import com.norrezo.magic.wallpaper.service.VideoWallpaperService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LiveWallpapersTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = WallpaperScreens.fresh()

    @Test
    fun liveTabSetsAClockFaceThroughThePicker() {
        WallpaperScreens.logIn("13800000002")
        val live = WallpaperScreens.liveTab()
        // The live tab shows a single category title.
        assertEquals(listOf("推荐"), Host.texts(WallpaperScreens.titles(live)))

        // The stand-in's first clock face, after its two videos: a free one of style 05.
        val face = WallpaperScreens.items(live)[2]
        assertEquals(listOf("蓝色表盘", "05", 1), listOf(face.name, face.appStyleCode, face.userRange))
        val cover = WallpaperScreens.cover(WallpaperScreens.grid(live), 2)

        // A background cut off halfway leaves no file, so no picker opens on a face that can't be drawn.
        val served = face.backgroundUrl
        // use closes the cutting server after the tap. The 1500 ms run lets the failed download
        // finish before the toast is read.
        WallpaperRulesTest.CutOffServer().use { face.backgroundUrl = it.url("bg.webp"); cover.performClick(); Host.run(1500) }
        assertEquals("文件缺失", WallpaperScreens.lastToast())
        // A failed download leaves neither a partial background file nor a started picker.
        assertFalse(File(app.filesDir, "clock_style_05_bg.webp").exists())
        assertNull(shadowOf(app).peekNextStartedActivity())

        face.backgroundUrl = served
        cover.performClick()
        assertEquals(ComponentName(app, ClockWallpaper05Service::class.java), WallpaperScreens.pickerIntent().wallpaperService())
        // The files are compared byte for byte with what the back end serves, so each saved file
        // is the download itself, whatever its name suffix.
        assertArrayEquals(URL(Host.backend.url() + "media/blue.png").readBytes(), File(app.filesDir, "clock_style_05_bg.webp").readBytes())
        assertArrayEquals(URL(Host.backend.url() + "media/dial.png").readBytes(), File(app.filesDir, "clock_style_05_dial.webp").readBytes())
    }

    @Test
    fun videoIsSetThroughThePickerAndItsServicePlaysIt() {
        // Storage and media permissions are granted up front, covering both the older and the
        // newer permission models.
        shadowOf(app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
        WallpaperScreens.logIn("13800000002")
        // Cover 0 is the first video, which opens its detail page.
        val detail = WallpaperScreens.tapCover(WallpaperScreens.grid(WallpaperScreens.liveTab()), 0)
        Host.run(500)
        // The set button lives in the first page of the detail pager.
        detail.findViewById<RecyclerView>(R.id.recyclerview)!!.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.ll_set_wallpaper)!!.performClick()
        assertEquals(ComponentName(app, VideoWallpaperService::class.java), WallpaperScreens.pickerIntent().wallpaperService())
        // The app records the downloaded clip's path under this key. The next checks tie that path
        // to the downloads folder and to the served bytes.
        val path = app.getSharedPreferences("shared_live_wallpaper", 0).getString("live_wallpaper_path", null)!!
        assertEquals(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "clip.mp4").path, path)
        assertArrayEquals(URL(Host.backend.url() + "media/clip.mp4").readBytes(), File(path).readBytes())

        // The system binds the picked wallpaper: its engine plays that file, looped and muted.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        var player: ShadowMediaPlayer? = null
        var looping = { false }
        // Captures each shadow player as it is created, and reads looping through the real player
        // because the shadow doesn't hold that flag.
        ShadowMediaPlayer.setCreateListener { mp, shadow -> player = shadow; looping = { mp.isLooping } }
        val engine = Robolectric.setupService(VideoWallpaperService::class.java).onCreateEngine()
        val screen = ClockFaceEngineTest.Screen(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888))
        engine.onCreate(screen)
        // The calls follow the system's order: create, surface created, then visible.
        engine.onSurfaceCreated(screen)
        engine.onVisibilityChanged(true)
        assertEquals(DataSource.toDataSource(path), player!!.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        assertTrue(looping())
        // A left volume of 0 is the mute check.
        assertEquals(0f, player!!.leftVolume)
        engine.onVisibilityChanged(false)
        // Hiding the wallpaper pauses the player rather than stopping it.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player!!.state)
    }
}
