/*
 * Checks the page-visit events the app posts to the back end, recorded under insertCode. visits
 * parses each record as JSON and keeps the view_page events for one page name. Each test counts
 * visits before acting and waits for the count to change, because the records may already hold
 * visits from earlier activity.
 */
package com.norrezo.magic.shell

import android.content.Intent
import com.google.gson.JsonParser
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.mine.SettingActivity
import com.norrezo.magic.mine.WebActivity
import com.norrezo.magic.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    @Before fun fresh() = Shell.fresh()

    private fun visits(page: String) = Host.backend.records("insertCode")
        .map { JsonParser.parseString(it).asJsonObject }
        .filter { it.get("pageName").asString == page && it.get("eventName").asString == "view_page" }

    @Test
    fun openingAScreenPostsAPageVisit() {
        Shell.login("13800000002")
        // The count is taken after login, so visits posted while logging in don't shift the
        // baseline.
        val before = visits("SettingActivity").size
        Host.launch(SettingActivity::class.java)
        // Polls until exactly one more visit arrives. That visit must carry the logged-in mobile
        // number and the uid the login stored.
        assertTrue(Host.runUntil { visits("SettingActivity").size == before + 1 })
        val visit = visits("SettingActivity").last()
        assertEquals("13800000002", visit.get("mobile").asString)
        assertEquals(Constant.uid, visit.get("userId").asString)
    }

    @Test
    fun theWebPageIsNotTrackedButATabIs() {
        // Both counts are taken before anything launches, with no user logged in.
        val web = visits("WebActivity").size
        val mine = visits("MineFragment").size
        Host.launch(WebActivity::class.java, Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("title", "用户协议").putExtra("url", "about:blank"))
        // The web page is opened first and the tab visit is awaited afterwards. Once the tab visit
        // has arrived, an unchanged web-page count is the evidence that the web page posts none.
        Host.launch(HomePageActivity::class.java).click(R.id.buttonMine)
        assertTrue(Host.runUntil { visits("MineFragment").size == mine + 1 })
        assertEquals(web, visits("WebActivity").size)
    }
}
