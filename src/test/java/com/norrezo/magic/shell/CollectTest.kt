/*
 * Checks the collection screen against the back end, and how the screen handles a session that is
 * no longer valid. The first test uses a user of its own and adds one item directly through
 * RetrofitClient's apiService, so the list it checks holds only that item. The second test
 * overwrites the token after login and expects the screen to ask for a new login.
 */
package com.norrezo.magic.shell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.mine.MyCollectActivity
import com.norrezo.magic.util.Constant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CollectTest {
    @Before fun fresh() = Shell.fresh()

    @Test
    fun theListComesFromTheBackEndAndCancelRemovesIt() {
        // A random four-digit suffix gives a fresh phone number in most runs, so the collection
        // starts empty apart from what this test adds.
        Shell.login("1371234" + (1000..9999).random())
        // A user of its own, with one wallpaper collected on the back end.
        runBlocking(Dispatchers.IO) {
            // runBlocking on Dispatchers.IO waits for the suspend call to finish off the main
            // thread, so the item exists on the back end before the page loads.
            RetrofitClient.getInstance().apiService.addCollect(ApiService.AddCollectBody(Constant.uid, "3006", 3, "紫"))
        }
        val page = Host.launch(MyCollectActivity::class.java)
        val list = page.v<RecyclerView>(R.id.recyclerView)
        assertTrue(Host.runUntil { list.childCount == 1 })
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.vipIv)!!.isShown)
        list.getChildAt(0).findViewById<View>(R.id.collectIv)!!.performClick()
        Host.latestDialog()!!.click(R.id.confirmTv)
        // itemCount reaching 0 means the adapter dropped the row after the confirm; the empty
        // layout is checked next.
        assertTrue(Host.runUntil { list.adapter!!.itemCount == 0 })
        assertTrue(page.v<View>(R.id.noResultLayout).isShown)
        // The back end is queried directly with the same uid and dataType 3, showing that the
        // cancel reached it and did not only change the list.
        val left = Shell.get("aivrbt_app/user/collect/list?uid=${Constant.uid}&dataType=3&pageNo=1")
        assertEquals(0, left.getAsJsonObject("result").getAsJsonArray("records").size())
    }

    @Test
    fun anExpiredSessionAsksToLogInAgainAndOpensCodeLogin() {
        Shell.login("13800000002")
        // Overwriting the token after login keeps the cached user but makes the page's request
        // carry a token the back end rejects.
        Constant.token = "expired"
        val page = Host.launch(MyCollectActivity::class.java)
        assertTrue(Host.runUntil { Host.latestDialog() != null })
        assertTrue(Host.texts(Host.latestDialog()!!.window!!.decorView).contains("登录失效，请重新登录"))
        // Confirming the 登录失效 dialog is what starts the code login screen checked below.
        Host.latestDialog()!!.click(R.id.confirmTv)
        assertTrue(Host.runUntil { shadowOf(page).peekNextStartedActivity() != null })
        assertEquals(VerifyCodeLoginDialogActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
