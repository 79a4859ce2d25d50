/*
 * Tests the screen for a VIP widget whose membership ran out. Before each test, a flip-clock
 * widget with userRange 2 is cached as id 11 in the saved-widget file, and that id is bound to
 * AppWidget2x4. In the first test, marking 11 overdue makes Home start OpenVIPWidgetActivity with
 * the large preview and an offer countdown. The open-VIP button first leads to login, then to
 * H5OpenVIPActivity with the logged-in number. In the second test, a member tapping the button
 * only gets a toast.
 */
package com.norrezo.magic.gallery

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.component.AppWidget2x4
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.OpenVIPWidgetActivity
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The screen Home opens for a VIP widget whose membership ran out, and its "open VIP" button. */
@RunWith(RobolectricTestRunner::class)
class OpenVipWidgetTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun saveAVipFlipClockPlacedAs11() {
        // widgetId 11 is the id bound below and the id marked overdue.
        val saved = WidgetCustomBean(userRange = 2, widgetName = "翻页时钟-大号#1", widgetType = "009", widgetId = 11, fontColor = Color.RED)
        // Saved as a JSON list under the file name the app reads.
        FileCache.cacheData(app, GsonUtil.gson.toJson(listOf(saved)), "my_widget_list.json")
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(11, ComponentName(app, AppWidget2x4::class.java))
        // Clears this global flag before each test, so state from an earlier test does not carry
        // over.
        Constant.isToastShowing = false
    }

    @Test
    fun homeShowsTheOverdueWidgetAndOpenVipLeadsThroughLoginToTheVipPage() {
        // Set on the singleton before Home launches.
        WidgetData.getInstance().overDueWidgetId = 11
        Host.launch(HomePageActivity::class.java)
        val screen = Host.followStarted() as OpenVIPWidgetActivity
        Host.run(500)
        val big = screen.requireViewById<ViewGroup>(R.id.fl_widget_big)
        assertEquals(View.VISIBLE, big.visibility)
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.fl_widget_small).visibility)
        // AM and PM texts show the flip clock rendered in the large frame.
        assertTrue(Host.texts(big).toString(), Host.texts(big).containsAll(listOf("AM", "PM")))
        assertTrue(Host.texts(screen.window.decorView).any { it.startsWith("会员限时特惠  23:59:") })

        screen.requireViewById<View>(R.id.tv_open_vip).performClick()
        Host.run(500)
        // Not yet logged in, so the first tap starts the login screen; after login, the second tap
        // goes on to the VIP page.
        logIn(Host.followStarted() as VerifyCodeLoginDialogActivity, "13800000002")
        screen.requireViewById<View>(R.id.tv_open_vip).performClick()
        Host.runUntil { shadowOf(app).peekNextStartedActivity() != null }
        val vip = shadowOf(app).nextStartedActivity
        assertEquals(H5OpenVIPActivity::class.java.name, vip.component!!.className)
        // The mobile extra is the number just used to log in.
        assertEquals("13800000002", vip.getStringExtra("mobile"))
    }

    @Test
    fun aMemberIsToldAndNotSentToBuy() {
        logIn(Host.launch(VerifyCodeLoginDialogActivity::class.java), Host.member())
        val intent = Intent(app, OpenVIPWidgetActivity::class.java).putExtra("appWidgetId", 11)
        val screen = Host.launch(OpenVIPWidgetActivity::class.java, intent)
        screen.requireViewById<View>(R.id.tv_open_vip).performClick()
        // The last toast's text serves as the failure message.
        assertTrue(toastText(), Host.runUntil { toastText() == "当前账号已是会员，无需开通" })
        // A member's tap starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
