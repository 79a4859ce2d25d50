/*
 * Checks the static tab's categories and paging. The first category loads one page of six
 * wallpapers, scrolling past its end asks for no more, and switching to the second category shows
 * its single wallpaper. The extras a detail page receives show which page and which list the grid
 * handed over.
 */
package com.norrezo.magic.wallpaper

import androidx.core.content.IntentCompat
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import com.norrezo.magic.wallpaper.bean.WallpaperResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StaticWallpapersTest {

    @Before
    fun start() = WallpaperScreens.fresh()

    @Test
    fun staticTabShowsCategoriesAndAsksForNoPagePastTheLast() {
        val static = WallpaperScreens.staticTab()
        val titles = WallpaperScreens.titles(static)
        val grid = WallpaperScreens.grid(static)
        assertEquals(listOf("纯色", "风景"), Host.texts(titles))
        assertEquals(6, grid.adapter!!.itemCount)

        // The one page is the last, so its end asks for no more; what the next tap passes on shows which page came last.
        grid.scrollBy(0, 2000)
        Host.run(1500)
        var detail = WallpaperScreens.tapCover(grid, 5)
        val paged = IntentCompat.getParcelableExtra(detail.intent, "currentPageData", WallpaperResult::class.java)!!
        // The page handed over is page 1, and the count is still 6, so no second page was loaded.
        assertEquals(1, paged.current)
        assertEquals(6, grid.adapter!!.itemCount)
        detail.finish()

        // Taps the second category title.
        titles.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.ll_item)!!.performClick()
        // Waits for that category's single wallpaper. The extra 300 ms lets the list settle before
        // its cover is tapped.
        assertTrue(Host.runUntil { grid.adapter!!.itemCount == 1 })
        Host.run(300)
        detail = WallpaperScreens.tapCover(grid, 0)
        val shown = IntentCompat.getParcelableArrayListExtra(detail.intent, "currentWallpaperList", WallpaperBean::class.java)!!
        assertEquals(listOf("灰"), shown.map { it.name })
        // The detail page receives the tapped wallpaper's id.
        assertEquals("t52", detail.intent.getStringExtra("id"))
    }
}
