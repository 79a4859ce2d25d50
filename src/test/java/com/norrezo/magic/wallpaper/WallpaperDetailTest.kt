/*
 * Drives the wallpaper detail pager. The tests set an image as both home and lock wallpaper, save
 * it to the gallery, toggle its collection state against the back end, share when WeChat is
 * absent, and open the pager with no wallpapers. Each test starts from WallpaperScreens.fresh with
 * storage and media permissions granted. page waits for a pager item to be bound before returning
 * it, and collected reads the back end's collection list directly.
 */
package com.norrezo.magic.wallpaper

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.util.Constant
import com.norrezo.magic.widget.SelectWallpaperTypeDialog
import com.norrezo.magic.widget.ShareDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        WallpaperScreens.fresh()
        shadowOf(app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
    }

    private fun page(detail: WallpaperDetailActivity, position: Int): View {
        val pager = detail.findViewById<RecyclerView>(R.id.recyclerview)!!
        // Pager items bind after layout, so this polls until the position has a view holder.
        Host.runUntil { pager.findViewHolderForAdapterPosition(position) != null }
        return pager.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun setAsBothWallpapersAndDownloadToGallery() {
        WallpaperScreens.logIn("13800000002")
        val list = WallpaperScreens.grid(WallpaperScreens.staticTab())
        // Tapping cover 1 opens the pager on that wallpaper, which is pager page 1.
        val detail = WallpaperScreens.tapCover(list, 1) as WallpaperDetailActivity
        Host.run(500)
        page(detail, 1).findViewById<View>(R.id.ll_set_wallpaper)!!.performClick()
        val dialog = Host.latestDialog() as SelectWallpaperTypeDialog
        dialog.binding.tvAllWallpaper.performClick()
        val wm = shadowOf(WallpaperManager.getInstance(app))
        // The lock wallpaper is polled, and the system wallpaper is checked once the lock one
        // exists.
        assertTrue(Host.runUntil { wm.getBitmap(WallpaperManager.FLAG_LOCK) != null })
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals("设置桌面和锁屏成功", WallpaperScreens.lastToast())
        // A success event naming wallpaper 3002 must have been posted.
        assertTrue(Host.backend.records("insertCode").any { "magicapp_set_wallpaper_success" in it && "3002" in it })

        page(detail, 1).findViewById<View>(R.id.ll_save)!!.performClick()
        assertTrue(Host.runUntil { WallpaperScreens.lastToast()?.startsWith("保存成功") == true })
        val saved = shadowOf(app.contentResolver).insertStatements
            .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
            .map { it.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) }
        // Exactly two image inserts named orange.png are expected across the set and save steps.
        assertEquals(listOf("orange.png", "orange.png"), saved)
    }

    /**
     * Calls the app's own API client outside any screen and blocks until the suspend call returns.
     * Only each record's dataId is kept.
     */
    private fun collected(uid: String): List<String> = runBlocking {
        RetrofitClient.getInstance().apiService.getCollectList(uid, 3, 1).result.records.map { it.dataId }
    }

    @Test
    fun uncollectAndCollectReachTheBackEndAndShareReachesWeChat() {
        WallpaperScreens.logIn("13800000002")
        val uid = Constant.uid
        val list = WallpaperScreens.grid(WallpaperScreens.staticTab())
        val detail = WallpaperScreens.tapCover(list, 0) as WallpaperDetailActivity
        Host.run(500)
        val label = page(detail, 0).findViewById<TextView>(R.id.tv_collection)!!
        // Wallpaper 3001 starts out collected for this user in the back end's data.
        assertEquals("已收藏", label.text.toString())
        assertTrue("3001" in collected(uid))

        // Each tap flips the label and the back end's list together, first removing 3001 and then
        // adding it back.
        page(detail, 0).findViewById<View>(R.id.ll_collection)!!.performClick()
        assertTrue(Host.runUntil { label.text.toString() == "收藏" })
        assertFalse("3001" in collected(uid))
        page(detail, 0).findViewById<View>(R.id.ll_collection)!!.performClick()
        assertTrue(Host.runUntil { label.text.toString() == "已收藏" })
        assertTrue("3001" in collected(uid))

        page(detail, 0).findViewById<View>(R.id.shareTv)!!.performClick()
        val share = Host.latestDialog() as ShareDialog
        share.binding.wxFriends.performClick()
        // With WeChat missing, the tap ends in a toast instead of a share.
        assertEquals("您还未安装微信", WallpaperScreens.lastToast())
        share.binding.cancel.performClick()
        // The share click event naming 3001 is awaited after the dialog is cancelled.
        assertTrue(Host.runUntil { Host.backend.records("insertCode").any { "magicapp_click_share_wallpaper" in it && "3001" in it } })
    }

    @Test
    fun thePagerOpenedWithoutWallpapersClosesWithAMessage() {
        // The intent carries only a position and no wallpaper list, so the page finishes during
        // launch and shows its toast.
        val detail = Host.launch(WallpaperDetailActivity::class.java, Intent(app, WallpaperDetailActivity::class.java).putExtra("currentPosition", 0))
        assertTrue(detail.isFinishing)
        assertEquals("数据传递失败", WallpaperScreens.lastToast())
    }
}
