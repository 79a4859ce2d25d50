/*
 * A home-screen widget test: a member pins one widget with userRange 2 and one with userRange 0. A
 * login as a second account then overdue-marks only the first. login() drives the code-login
 * screen and then idles the main looper, so widget updates triggered by the account change have
 * run before the test looks. overdue() reads the placed view, and the test taps the overlay to
 * check that it opens the membership screen for that widget id.
 */
package com.norrezo.magic.widgets

import android.appwidget.AppWidgetManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.component.AppWidget2x2
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.OpenVIPWidgetActivity
import com.norrezo.magic.login.VerifyCodeLoginActivity
import com.norrezo.magic.login.bean.UserInfoCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** VIP widgets (userRange 2) on the home screen follow the user's membership. */
@RunWith(RobolectricTestRunner::class)
class WidgetMemberTest {
    /**
     * Follows the same screen steps as WallpaperScreens.logIn, but reads the cache through
     * Desk.app and ends by idling the main looper.
     */
    private fun login(mobile: String) {
        val screen = Host.launch(VerifyCodeLoginActivity::class.java)
        screen.findViewById<EditText>(R.id.edt_phone)!!.setText(mobile)
        screen.findViewById<View>(R.id.tv_get_verify_code)!!.performClick()
        // Waits until a code has been issued for this number before typing it in.
        assertTrue(Host.runUntil { Host.backend.peekCaptcha(mobile, 1) != null })
        screen.findViewById<EditText>(R.id.edt_verify_code)!!.setText(Host.backend.peekCaptcha(mobile, 1))
        screen.findViewById<View>(R.id.iv_agree)!!.performClick()
        screen.findViewById<View>(R.id.tv_verify_code_login)!!.performClick()
        assertTrue(Host.runUntil { UserInfoCache.getCache(Desk.app)?.mobile == mobile })
        // Runs the widget updates posted by the login before the caller inspects the placed views.
        Desk.idle()
    }

    /**
     * A widget counts as overdue when its fl_overdue container holds any child. An empty container
     * means it is not.
     */
    private fun overdue(id: Int) = (Desk.view(id).findViewById<ViewGroup>(R.id.fl_overdue)!!).childCount > 0

    @Test
    fun losingMembershipMarksOnlyTheVipWidgetOverdue() {
        login(Host.member())
        // Each pin saves its bean to the widget list and places it, returning the id bound for it.
        val vip = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "015", widgetName = "木鱼-小号#1", userRange = 2))
        val free = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "008", widgetName = "风扇-小号#1", userRange = 0))
        // While the member is logged in, neither widget shows the overlay.
        assertEquals(listOf(false, false), listOf(overdue(vip), overdue(free)))

        login("13800000002")
        // After the second account logs in, only the userRange 2 widget gets the overlay.
        assertEquals(listOf(true, false), listOf(overdue(vip), overdue(free)))
        assertTrue("会员已到期" in Desk.texts(vip))
        // WidgetData keeps the id of the widget found overdue.
        assertEquals(vip, WidgetData.getInstance().overDueWidgetId)
        Desk.tap(vip, R.id.fl_overdue)
        val opened = shadowOf(Desk.app).nextStartedActivity
        assertEquals(OpenVIPWidgetActivity::class.java.name, opened.component!!.className)
        // The membership screen is started with the tapped widget's id in EXTRA_APPWIDGET_ID. A
        // missing extra would read as 0.
        assertEquals(vip, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }
}
