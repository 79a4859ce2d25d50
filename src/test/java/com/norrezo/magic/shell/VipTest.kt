/*
 * Exercises the membership purchase page against the back end's seeded products and recorded
 * orders. open launches the page as reached from the mine tab and waits for its three price rows.
 * The tests then place an Alipay order that ends unpaid, check the offer shown on the first back
 * press, and check which product id each order carries. One test edits the back end's seed in
 * place and restores it in finally, so later tests see the original products.
 */
package com.norrezo.magic.shell

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.mine.UserVipActivity
import com.norrezo.magic.util.Constant
import com.norrezo.magic.widget.VipPayCancelDialog
import com.norrezo.magic.widget.VipPaySuccessDialog
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VipTest {
    @Before fun fresh() = Shell.fresh()

    private fun open(): Pair<UserVipActivity, RecyclerView> {
        val page = Host.launch(UserVipActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserVipActivity::class.java).putExtra("prevPage", "MineFragment"))
        val prices = page.v<RecyclerView>(R.id.recyclerView)
        // The list must reach exactly three children. Any other product count makes runUntil
        // return false and the assertion fail.
        assertTrue(Host.runUntil { prices.childCount == 3 })
        return page to prices
    }

    @Test
    fun anAlipayOrderIsLeftUnpaidAndTheUserStaysANonMember() {
        Shell.login("13800000002")
        val (page, prices) = open()
        val texts = Host.texts(prices)
        // All three plan names must show, and the asserted-absent label must not appear on any
        // row. The collected texts form the failure message.
        assertTrue(texts.toString(), texts.containsAll(listOf("月度会员", "年度会员", "永久会员")) && "已下架" !in texts)
        // Orders are counted first, so drop(orders) isolates the ones this tap creates. single()
        // then fails on zero orders or on two.
        val orders = Host.backend.records("order").size
        page.click(R.id.alipayLayout)
        page.click(R.id.confirmTv)
        // The payment ends with the failure toast, yet the order has still reached the back end.
        assertTrue(Host.runUntil { Shell.toast() == "支付失败" })
        val order = Host.backend.records("order").drop(orders).single()
        // The order must carry payType 1 for the Alipay choice and must name the current uid.
        assertTrue(order, order.contains("\"payType\":1") && order.contains(Constant.uid))
        assertFalse(Host.latestDialog() is VipPaySuccessDialog)
        // The user is read straight from the back end with the app's token. A membershipStatus of
        // 0 is the non-member the test name expects.
        val user = Shell.get("aivrbt_app/user/${Constant.uid}").getAsJsonObject("result")
        assertEquals(0, user.get("membershipStatus").asInt)
    }

    @Test
    fun theFirstBackOffersTheChosenPlanAgainAndTheSecondLeaves() {
        Shell.login("13800000002")
        val (page, _) = open()
        // The first back press opens the cancel offer and leaves the page open. After that offer
        // is dismissed, a second press finishes the page.
        page.click(R.id.backIv)
        assertTrue(Host.latestDialog() is VipPayCancelDialog)
        assertFalse(page.isFinishing)
        Host.latestDialog()!!.dismiss()
        page.click(R.id.backIv)
        assertTrue(page.isFinishing)
    }

    /** The server may send a plan without its actual price; the first back still offers it. */
    @Test
    fun theOfferShowsForAPlanWithoutAnActualPrice() {
        // Reflection reaches the back end's private api object and then its seed JSON, which this
        // test mutates directly.
        val api = BackendServer::class.java.getDeclaredField("api").apply { isAccessible = true }.get(Host.backend)
        val seed = api.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(api) as JsonObject
        val monthly = seed.getAsJsonArray("products")[0].asJsonObject
        // remove returns the old element, so finally can put it back on the first, monthly product
        // even when an assertion fails.
        val price = monthly.remove("actualPrice")
        try {
            Shell.login("13800000002")
            val (page, _) = open()
            page.click(R.id.backIv)
            assertTrue(Host.latestDialog() is VipPayCancelDialog)
        } finally {
            monthly.add("actualPrice", price)
        }
    }

    @Test
    fun theConfiguredPlanIsOrderedUnlessAnotherIsTapped() {
        // Set before the page opens, so the page starts with p3 chosen rather than its default.
        Constant.membershipProductId = "p3"
        Shell.login("13800000002")
        val (page, prices) = open()
        page.click(R.id.alipayLayout)
        // Taps confirm, waits for exactly one new order record, and returns the latest record.
        // Alipay stays selected for both calls.
        fun order(): String {
            val before = Host.backend.records("order").size
            page.click(R.id.confirmTv)
            assertTrue(Host.runUntil { Host.backend.records("order").size == before + 1 })
            return Host.backend.records("order").last()
        }
        assertTrue(order().contains("\"productId\":\"p3\""))
        // Tapping the first price row changes the selection, so the next order names p1 instead of
        // p3.
        prices.getChildAt(0).findViewById<android.view.View>(R.id.layout)!!.performClick()
        assertTrue(order().contains("\"productId\":\"p1\""))
    }
}
