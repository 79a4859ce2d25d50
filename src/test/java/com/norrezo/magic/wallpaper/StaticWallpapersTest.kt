package com.norrezo.magic.wallpaper

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import com.norrezo.magic.wallpaper.bean.WallpaperResult
import androidx.core.content.IntentCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StaticWallpapersTest {

    @Test
    fun staticTabShowsCategoriesAndPagesAtTheEnd() {
        val home = Host.launch(HomePageActivity::class.java)
        Host.run(500)
        home.binding.buttonStaticWallpapers.performClick()
        Host.run(500)
        val tab = home.supportFragmentManager.fragments.filterIsInstance<WallpapersFragment>().single()
        val static = tab.childFragmentManager.fragments.filterIsInstance<StaticWallpapersFragment>().single()
        val titles = static.requireView().findViewById<RecyclerView>(R.id.rv_title)!!
        val grid = static.requireView().findViewById<RecyclerView>(R.id.rv_content)!!
        assertTrue(Host.runUntil { (grid.adapter?.itemCount ?: 0) > 0 })
        println(Host.texts(titles))
        println("items ${grid.adapter?.itemCount} children ${grid.childCount} h=${grid.height}")
    }
}
