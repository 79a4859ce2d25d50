/*
 * Opens the lottery tile's customise screen and taps its preview to start the draw screen. The
 * test checks that the first sign comes from LotteryInfo.loadData, that a tap and three seconds of
 * animation show the end layout, and that collecting finishes the screen. It then launches the
 * draw screen five more times, each showing a sign different from the one before.
 */
package com.norrezo.magic.gallery

import android.view.View
import android.widget.TextView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.LotteryVH
import com.norrezo.magic.deskComponent.component.LotteryActivity
import com.norrezo.magic.deskComponent.component.LotteryInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lottery preview's draw: shake, flip, the sign, collect; no draw repeats the one before it. */
@RunWith(RobolectricTestRunner::class)
class LotteryTest {

    @Test
    fun tappingTheLotteryPreviewDrawsASignAndTheNextDrawDiffers() {
        val custom = openCustom("抽奖")
        (custom.currentWidgetVH as LotteryVH).binding.rlItem.performClick()
        val draw = Host.followStarted() as LotteryActivity
        val sign = draw.requireViewById<TextView>(R.id.tv_signed_result).text.toString()
        assertTrue(sign, sign in LotteryInfo.loadData())

        draw.requireViewById<View>(R.id.iv_click_lottery).performClick()
        // 3000 ms lets the draw's animation run to its end.
        Host.run(3000)
        assertEquals(View.VISIBLE, draw.requireViewById<View>(R.id.layout_end).visibility)
        assertEquals(View.VISIBLE, draw.requireViewById<View>(R.id.iv_get_good_lucky).visibility)
        draw.requireViewById<View>(R.id.iv_get_good_lucky).performClick()
        Host.run(1000)
        assertTrue(draw.isFinishing)

        var last = sign
        // Each draw is compared only with the one before, so a sign may return after another one.
        repeat(5) {
            val next = Host.launch(LotteryActivity::class.java)
            val drawn = next.requireViewById<TextView>(R.id.tv_signed_result).text.toString()
            assertNotEquals(last, drawn)
            last = drawn
            next.finish()
        }
    }
}
