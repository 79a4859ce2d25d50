/*
 * Browses the call-show tab from the home screen against the local back end. It waits for the
 * first category's tiles, then checks the category titles and tiles. Next it switches category and
 * checks that the grid holds only the new category's tile. Finally it taps a tile and inspects the
 * intent sent to the pager, without launching the pager.
 */
package com.norrezo.magic.callshow

import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.callshow.bean.CallShowBean
import com.norrezo.magic.homepage.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallShowListTest {

    /** The call-show tab lists the stand-in's categories and each category's videos; a tap opens the pager. */
    @Test
    fun browseByCategory() {
        // Host gives the device its ANDROID_ID only once a JVM, and Robolectric clears settings per test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3c2a9e81d04b67")
        // Host.launch sets up the back end and device state before activity setup, so the tab's
        // first requests already reach the server.
        val home = Host.launch(HomePageActivity::class.java)
        home.findViewById<View>(R.id.buttonLiveWallpapers)!!.performClick()
        Host.run()
        // single() fails if the tab's fragment is missing or was added more than once.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<CallShowFragment>().single().requireView()
        // These lambdas look the lists up again on each call, so every read sees the views as they
        // are after a refresh.
        val titles = { tab.findViewById<RecyclerView>(R.id.recyclerviewTitle)!! }
        val grid = { tab.findViewById<RecyclerView>(R.id.recyclerview)!! }
        // Both lists are read only after the grid's first load has landed, so neither assertion
        // races the network.
        assertTrue(Host.runUntil { Host.texts(grid()).contains("来电蓝") })
        assertEquals(listOf("热门", "清新"), Host.texts(titles()))
        assertEquals(listOf("来电蓝", "来电紫"), Host.texts(grid()))

        titles().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Exact equality fails if a tile from the first category stays behind after switching.
        assertTrue(Host.runUntil { Host.texts(grid()) == listOf("来电绿") })

        grid().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // peekNextStartedActivity leaves the intent queued and the pager unlaunched; what is
        // checked is the list and category id the tab passes along.
        val started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        assertEquals(CallShowDetailActivity::class.java.name, started.component!!.className)
        val list = started.getParcelableArrayListExtra("currentList", CallShowBean::class.java)!!
        assertEquals(listOf("6003"), list.map { it.id })
        assertEquals("cs2", started.getStringExtra("categoryId"))
    }
}
