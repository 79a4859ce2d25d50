/*
 * Drives the call-show pager against the local back end. A guest tapping set is sent to code
 * login; once that result comes back, a non-member is sent on to the VIP page instead of seeing a
 * dialog. The collect button is toggled twice, and the server's collect list is checked after each
 * tap. Opening the pager with no list must finish it with a toast.
 */
package com.norrezo.magic.callshow

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.util.Constant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallShowDetailTest {
    /**
     * Runs before each test, so frames advance only through Host.run and no earlier toast counts
     * as still showing.
     */
    @Before
    fun framesFollowTheClock() = CallShowScenes.framesFollowTheClock()

    /**
     * Setting a call show asks a guest to log in; a non-member who logs in lands on the VIP page
     * instead of the set dialog. Collect and uncollect by that user reach the stand-in.
     */
    @Test
    fun pagerGatesAndCollect() {
        val detail = CallShowScenes.openDetail("cs1", 1)
        val page = CallShowScenes.page(detail, 1)
        // The user is still a guest, so this tap must start the code-login screen, which
        // followStarted then launches.
        page.findViewById<View>(R.id.tvSetCallRing)!!.performClick()
        Host.run()
        val login = Host.followStarted()!!
        CallShowScenes.logIn(login, "13800000002")
        // Robolectric does not return activity results by itself, so the login screen's result is
        // handed back to the detail page by hand.
        shadowOf(detail).receiveResult(login.intent, 1100, null)
        // nextStartedActivity takes the intent off the queue, so the VIP page is only inspected,
        // never launched.
        val vip = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(H5OpenVIPActivity::class.java.name, vip.component!!.className)
        assertEquals("CallShowDetailActivity", vip.getStringExtra("prevPage"))
        assertNull(Host.latestDialog())

        // Queries the server with the uid the login left in Constant, so the check covers what was
        // stored and not just the label.
        val collected = {
            runBlocking { RetrofitClient.getInstance().apiService.getCollectList(Constant.uid, 6, 1) }
                .result.records.map { it.dataId }
        }
        val collectTv = page.findViewById<TextView>(R.id.tv_collection)!!
        page.findViewById<View>(R.id.ll_collection)!!.performClick()
        // The label changes only after the request returns, so the test polls for up to runUntil's
        // default 10 seconds.
        assertTrue(Host.runUntil { collectTv.text.toString() == "已收藏" })
        assertTrue(collected().contains("6002"))
        page.findViewById<View>(R.id.ll_collection)!!.performClick()
        assertTrue(Host.runUntil { collectTv.text.toString() == "收藏" })
        assertTrue(!collected().contains("6002"))
    }

    /** Opened without a list, the pager closes with a message. */
    @Test
    fun pagerOpenedWithoutCallShowsClosesWithAMessage() {
        val app = RuntimeEnvironment.getApplication()
        // currentPosition is given but currentList is not; the activity finishes during setup, so
        // isFinishing already holds when launch returns.
        val detail = Host.launch(CallShowDetailActivity::class.java, Intent(app, CallShowDetailActivity::class.java).putExtra("currentPosition", 0))
        assertTrue(detail.isFinishing)
        assertEquals("数据传递失败", CallShowScenes.toasts().last())
    }
}
