/*
 * Pins one widget per test from a WidgetCustomBean, taps views by id through Desk, and checks the
 * result. Depending on the widget, the result is the changed visibility or text, the activity that
 * was started, or the last MediaPlayer in WidgetData's list. The tests that play sound first
 * install a ShadowMediaPlayer media info provider, so their players can be prepared and started.
 */
package com.norrezo.magic.widgets

import android.view.View
import android.widget.TextView
import androidx.core.content.IntentCompat
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.component.AnswersBookInfo
import com.norrezo.magic.deskComponent.component.AppWidget2x2
import com.norrezo.magic.deskComponent.component.AppWidget2x4
import com.norrezo.magic.deskComponent.component.LotteryActivity
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Taps on placed widgets, delivered through the PendingIntents the widgets set. */
@RunWith(RobolectricTestRunner::class)
class WidgetTapTest {
    /**
     * Returns true only for VISIBLE, so INVISIBLE and GONE both read as false. The !! fails the
     * test if the layout lacks the view.
     */
    private fun shown(id: Int, viewId: Int) = Desk.view(id).findViewById<View>(viewId)!!.visibility == View.VISIBLE

    @Test
    fun woodenFishTapCountsAndPlaysTheChosenSound() {
        // Every data source reports a duration of 300 ms and no preparation delay. Without media
        // info, Robolectric's player cannot reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        val id = Desk.pin(AppWidget2x2::class.java,
            WidgetCustomBean(widgetType = "015", widgetName = "木鱼-小号#1", copy = "功德+1", audioResInt = R.raw.woodenfish_crisp))
        // A freshly pinned wooden fish must start at zero taps for the day, so two taps give
        // "今日2次".
        assertEquals("今日0次", Desk.text(id, R.id.tv_info))
        Desk.tap(id, R.id.rl_wooden_fish)
        Desk.tap(id, R.id.rl_wooden_fish)
        assertEquals("今日2次", Desk.text(id, R.id.tv_info))
        assertEquals("功德+1", Desk.text(id, R.id.tv_copy))
        // The last player in the list is taken to be the one created by the most recent tap.
        val player = shadowOf(WidgetData.getInstance().mediaPlayerList.last())
        assertEquals(R.raw.woodenfish_crisp, player.sourceResId)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
    }

    @Test
    fun fanTapStopsThenRestarts() {
        val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "008", widgetName = "风扇-小号#1"))
        Desk.tap(id, R.id.fl_widget)
        // One tap hides the running fan and shows the stopped one. The second tap below must
        // restore the first state.
        assertEquals(listOf(false, true), listOf(shown(id, R.id.rl_fan_running), shown(id, R.id.rl_fan_stop)))
        Desk.tap(id, R.id.fl_widget)
        assertEquals(listOf(true, false), listOf(shown(id, R.id.rl_fan_running), shown(id, R.id.rl_fan_stop)))
    }

    @Test
    fun incenseTapLightsThenPutsOut() {
        val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "007", widgetName = "电子香-小号#1"))
        Desk.tap(id, R.id.image)
        assertTrue(shown(id, R.id.iv_fire))
        Desk.tap(id, R.id.image)
        // Putting the incense out must set INVISIBLE specifically. shown() cannot tell INVISIBLE
        // from GONE, so visibility is read directly here.
        assertEquals(View.INVISIBLE, Desk.view(id).findViewById<View>(R.id.iv_fire)!!.visibility)
    }

    @Test
    fun airConditionerTapTurnsOnWithItsSoundThenOff() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        val id = Desk.pin(AppWidget2x4::class.java, WidgetCustomBean(widgetType = "001", widgetName = "夏日空调-大号#1",
            temperature = "26", audioResInt = R.raw.air_condition_audio, airConditionStyleRes = R.mipmap.air_style_01_close))
        // The exact text includes the snowflake prefix, the ℃ sign and a trailing space.
        assertEquals("❄26℃ ", Desk.text(id, R.id.tv_temperature))
        assertTrue(shown(id, R.id.iv_foot))
        Desk.tap(id, R.id.ll_air_condition)
        assertTrue(shown(id, R.id.ll_wind) && shown(id, R.id.iv_air_open))
        assertEquals(R.raw.air_condition_audio, shadowOf(WidgetData.getInstance().mediaPlayerList.last()).sourceResId)
        Desk.tap(id, R.id.ll_air_condition)
        assertEquals(View.INVISIBLE, Desk.view(id).findViewById<View>(R.id.ll_wind)!!.visibility)
    }

    @Test
    fun answerBookTapShowsAnAnswerNotTheLastOne() {
        val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "002", widgetName = "答案之书-小号#1"))
        Desk.tap(id, R.id.rl_answer)
        val first = Desk.text(id, R.id.tv_answer)
        // The first answer must be one of the answers returned by AnswersBookInfo.loadData().
        assertTrue(first in AnswersBookInfo.loadData())
        Desk.tap(id, R.id.rl_answer)
        val answers = Desk.view(id).findViewById<View>(R.id.rl_answer)!!
        // After the second tap, rl_answer must still hold a single child rather than a stacked
        // one. Its text is read from the fresh view and must differ from the first answer.
        assertEquals(1, (answers as android.view.ViewGroup).childCount)
        assertNotEquals(first, answers.findViewById<TextView>(R.id.tv_answer)!!.text.toString())
    }

    @Test
    fun tapOnACountdownOpensItsCustomisingWithThePlacedId() {
        val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "030", widgetName = "倒数日01-小号#1", copy = "考试"))
        Desk.tap(id, R.id.fl_widget)
        // nextStartedActivity gives the intent the tap started. If nothing was started, the
        // component!! below fails.
        val started = shadowOf(Desk.app).nextStartedActivity
        assertEquals(WidgetCustomActivity::class.java.name, started.component!!.className)
        val bean = IntentCompat.getParcelableExtra(started, Constant.WidgetCustomBean, WidgetCustomBean::class.java)!!
        // The three fields are compared as one list, so a single failure message shows the type,
        // the copy and the placed id together.
        assertEquals(listOf("030", "考试", id.toString()), listOf(bean.widgetType, bean.copy, bean.widgetId.toString()))
    }

    @Test
    fun lotteryTapOpensTheDraw() {
        val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "012", widgetName = "抽奖-小号#1"))
        Desk.tap(id, R.id.lottery_img)
        val started = shadowOf(Desk.app).nextStartedActivity
        assertEquals(LotteryActivity::class.java.name, started.component!!.className)
    }
}
