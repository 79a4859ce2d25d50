/*
 * Desk plays the launcher. pin() appends beans to the saved widget list in CacheConfig and places
 * the first one. place() binds a new id in the shadow widget manager and delivers
 * ACTION_APPWIDGET_UPDATE straight to a fresh provider instance, then idles the main looper so
 * posted work has run. The view, text and texts calls read the view the shadow manager built for
 * that id. PartialUpdateAppWidgetManager applies partial updates to that same view. Each test pins
 * one kind of widget and checks what it shows, the saved list or recorded backend calls.
 */
package com.norrezo.magic.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.component.AppWidget2x2
import com.norrezo.magic.deskComponent.component.AppWidget2x4
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.configure.sendWidgetCustomChangeBroadcast
import com.norrezo.magic.util.LunarCalender
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/** The launcher's side of partial widget updates, which Robolectric's widget manager leaves out: merges them into the placed view, and ignores ids never placed. */
@Implements(AppWidgetManager::class)
class PartialUpdateAppWidgetManager : ShadowAppWidgetManager() {
    /**
     * Reapplies the partial RemoteViews onto the view already shown, so only the views it touches
     * change. When getViewFor fails, runCatching turns that into null and the update is dropped,
     * with Unit as the result.
     */
    @Implementation
    protected fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) =
        runCatching { getViewFor(appWidgetId) }.getOrNull()?.let { views.reapply(RuntimeEnvironment.getApplication(), it) } ?: Unit
}

/** Plays the launcher: places saved widgets on the home screen and reads what they show. */
internal object Desk {
    /**
     * Resolved on each access, so it always refers to the running test's application.
     */
    val app get() = RuntimeEnvironment.getApplication()
    val manager: AppWidgetManager get() = AppWidgetManager.getInstance(app)
    /**
     * The first id handed out is 100, and each place() takes the next one. Ids are never reused
     * while this object lives.
     */
    private var nextId = 100

    /** Adds [beans] to the saved list as the customise screen does, then pins the first one through [provider]. */
    fun pin(provider: Class<out AppWidgetProvider>, vararg beans: WidgetCustomBean): Int {
        Host.backend // the app's analytics and weather calls go to the stand-in
        // When no list is saved yet, an empty one is used. New beans go after the existing
        // entries, and only the first new bean is placed.
        val saved = CacheConfig.read<WidgetCustomBean>(app, CacheConfig.MY_WIDGET_LIST) ?: arrayListOf()
        CacheConfig.cache(app, CacheConfig.MY_WIDGET_LIST, saved + beans)
        return place(provider, beans.first())
    }

    /** The app asks to pin [bean] (createWidgetToDesktop); the launcher binds an id and updates [provider]. */
    fun place(provider: Class<out AppWidgetProvider>, bean: WidgetCustomBean): Int {
        // Set before send() because the update is delivered synchronously inside send().
        WidgetData.getInstance().widgetCustomBean = bean
        // Post-increment: returns the current value, then advances it.
        val id = nextId++
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, provider))
        // The system hands the launcher's update to this provider alone, in a fresh instance.
        send(provider, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        return id
    }

    fun send(provider: Class<out AppWidgetProvider>, intent: Intent) {
        // A new instance per call, built with the no-argument constructor. The intent is handed
        // straight to onReceive with the component set, as a broadcast aimed at this provider
        // would be.
        provider.getDeclaredConstructor().newInstance().onReceive(app, intent.setComponent(ComponentName(app, provider)))
        idle()
    }

    /**
     * Runs every task already due on the main looper. Delayed tasks stay queued until the clock is
     * advanced.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The view the shadow manager built and updates for a bound id.
     */
    fun view(id: Int): View = shadowOf(manager).getViewFor(id)

    fun text(id: Int, viewId: Int): String = view(id).findViewById<TextView>(viewId)!!.text.toString()

    /** Every text in the placed widget [id], in layout order. */
    fun texts(id: Int): List<String> {
        // A depth-first walk. The TextView branch is tested first, so TextView subclasses count as
        // text. Views that are neither a TextView nor a ViewGroup add nothing.
        fun walk(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(view(id))
    }

    /** A person taps [viewId] on the placed widget. */
    fun tap(id: Int, viewId: Int) {
        // The !! fails the test when the widget has no view with that id. idle() lets any update
        // the click posted finish.
        view(id).findViewById<View>(viewId)!!.performClick()
        idle()
    }
}

@RunWith(RobolectricTestRunner::class)
class WidgetPinTest {
    /**
     * True only for VISIBLE. Both INVISIBLE and GONE read as hidden.
     */
    private fun visible(id: Int, viewId: Int) = Desk.view(id).findViewById<View>(viewId)!!.visibility == View.VISIBLE

    @Test
    fun anniversaryPinnedShowsDaysSinceItsDateAndReportsTheAdd() {
        val date = LocalDate.now().minusDays(30).toString()
        val id = Desk.pin(AppWidget2x2::class.java,
            WidgetCustomBean(widgetType = "026", widgetName = "纪念日01-小号#1", copy = "相恋", date = date, isContentSelectDay = true))
        assertEquals("相恋已经", Desk.text(id, R.id.tv_event_name))
        // With isContentSelectDay set, a date 30 days back shows 31: the start day itself is
        // counted.
        assertEquals("31", Desk.text(id, R.id.tv_day_count))
        assertEquals(date, Desk.text(id, R.id.tv_event_date))
        // Placing wrote the bound id back into the single saved entry.
        assertEquals(id, CacheConfig.read<WidgetCustomBean>(Desk.app, CacheConfig.MY_WIDGET_LIST)!!.single().widgetId)
        // The add is reported through an insertCode call whose record names both the event and the
        // widget.
        assertTrue(Host.runUntil { Host.backend.records("insertCode").any { "magicapp_save_widgets_success" in it && "纪念日01-小号#1" in it } })
    }

    @Test
    fun editingAPlacedWidgetRedrawsIt() {
        val bean = WidgetCustomBean(widgetType = "026", widgetName = "纪念日01-小号#1", copy = "相恋", date = LocalDate.now().minusDays(3).toString())
        val id = Desk.pin(AppWidget2x2::class.java, bean)
        // Saving an edit of a placed widget (isSingleWidgetUpdate) sends this broadcast.
        Desk.app.sendWidgetCustomChangeBroadcast(bean.copy(widgetId = id, copy = "结婚", date = LocalDate.now().minusDays(10).toString()))
        Desk.idle()
        assertEquals(listOf("结婚已经", "10"), listOf(Desk.text(id, R.id.tv_event_name), Desk.text(id, R.id.tv_day_count)))
    }

    @Test
    fun addingAPlacedWidgetAgainSavesANumberedCopyAndRemovingFreesTheEntry() {
        val first = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "018", widgetName = "时钟-小号#1"))
        // "My widgets" adds an already placed widget again with widgetId 0.
        val second = Desk.place(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "018", widgetName = "时钟-小号#1", widgetId = 0))
        // A lambda that rereads the saved list on each call, giving (name, id) pairs in saved
        // order.
        val saved = { CacheConfig.read<WidgetCustomBean>(Desk.app, CacheConfig.MY_WIDGET_LIST)!!.map { it.widgetName to it.widgetId } }
        // The repeat is saved as #2 of the same name, with its own id.
        assertEquals(listOf("时钟-小号#1" to first, "时钟-小号#2" to second), saved())
        Desk.send(AppWidget2x2::class.java, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, first))
        // Deleting keeps the entry but sets its widgetId to -1.
        assertEquals(listOf("时钟-小号#1" to -1, "时钟-小号#2" to second), saved())
        val again = Desk.place(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "018", widgetName = "时钟-小号#1"))
        // Placing #1 again fills the freed entry instead of adding a third one.
        assertEquals(listOf("时钟-小号#1" to again, "时钟-小号#2" to second), saved())
    }

    @Test
    fun countdownPinnedShowsDaysLeft() {
        val date = LocalDate.now().plusDays(12).toString()
        val id = Desk.pin(AppWidget2x2::class.java,
            WidgetCustomBean(widgetType = "030", widgetName = "倒数日01-小号#1", copy = "考试", date = date))
        assertEquals("距考试还有", Desk.text(id, R.id.tv_event_name))
        // Counting forward, 12 days ahead shows 12, with no extra day added.
        assertEquals("12", Desk.text(id, R.id.tv_day_count))
    }

    @Test
    fun clockPinnedShowsTheChosenHourFormatAndLunarDate() {
        val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "018", widgetName = "时钟-小号#1", timeFormat = 24))
        // With timeFormat 24, the 24-hour clock view is shown and the 12-hour one is hidden.
        assertEquals(listOf(false, true), listOf(visible(id, R.id.tc_time_12), visible(id, R.id.tc_time_24)))
        val today = LocalDate.now()
        assertEquals(LunarCalender().getLunarString(today.year, today.monthValue, today.dayOfMonth), Desk.text(id, R.id.tv_lunar))
    }

    @Test
    fun calendarPinnedShowsTodayAndWeekday() {
        val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "025", widgetName = "日历-小号#1"))
        val today = LocalDate.now()
        // Month and day are not zero-padded: for example, March 5 is 3/5.
        assertEquals("${today.monthValue}/${today.dayOfMonth}", Desk.text(id, R.id.tv_date))
        // The weekday is the full Chinese name, formatted with pattern EEEE in Locale.CHINA.
        assertEquals(today.format(DateTimeFormatter.ofPattern("EEEE", Locale.CHINA)), Desk.text(id, R.id.tv_week))
    }

    @Test
    fun batteryPinnedShowsLevelAndCharging() {
        val battery = shadowOf(Desk.app.getSystemService(BatteryManager::class.java))
        // Both properties are set before pinning, so the first update already reads them.
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76)
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
        val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "044", widgetName = "电量02-小号#1"))
        assertEquals("76%", Desk.text(id, R.id.tv_battery_value))
        assertEquals(76, Desk.view(id).findViewById<ProgressBar>(R.id.progressBar_value_yellow)!!.progress)
        // At 76 while charging, the yellow bar and the charging icon are shown, and the red bar is
        // hidden.
        assertEquals(listOf(true, false, true),
            listOf(visible(id, R.id.progressBar_value_yellow), visible(id, R.id.progressBar_value_red), visible(id, R.id.iv_charging)))
    }

    @Test
    fun weatherPinnedShowsTheCityWeatherFromTheBackEnd() {
        val id = Desk.pin(AppWidget2x2::class.java,
            WidgetCustomBean(widgetType = "031", widgetName = "天气01-小号#1", citycode = "101010100"))
        // The weather arrives asynchronously after placement, so the test waits for the city
        // before checking the other fields.
        assertTrue(Host.runUntil { Desk.text(id, R.id.tv_city) == "北京" })
        assertEquals("11°-22°", Desk.text(id, R.id.tv_temperature_range))
        assertEquals("空气-良", Desk.text(id, R.id.tv_air_quality).trim())
        // Either description is accepted.
        assertTrue(Desk.text(id, R.id.tv_desc) in listOf("多云", "晴"))
    }

    @Test
    fun weatherForecastPinnedShowsTheNextThreeDays() {
        val id = Desk.pin(AppWidget2x4::class.java,
            WidgetCustomBean(widgetType = "035", widgetName = "天气05-大号#1", citycode = "101010100"))
        // The three weekday names starting tomorrow, in order.
        val week = (1L..3).map { LocalDate.now().plusDays(it).format(DateTimeFormatter.ofPattern("EEEE", Locale.CHINA)) }
        fun days() = listOf(R.id.tv_week_01, R.id.tv_week_02, R.id.tv_week_03).map { Desk.text(id, it) }
        fun temperatures() = listOf(R.id.tv_temperature_01, R.id.tv_temperature_02, R.id.tv_temperature_03).map { Desk.text(id, it) }
        // The city, the days and their temperatures may reach the widget in separate updates.
        assertTrue(Host.runUntil { Desk.text(id, R.id.tv_city) == "北京" && days() == week && "--" !in temperatures() })
        // The forecast's low-high pairs for the three days, in order.
        assertEquals(listOf("12-24", "10-20", "9-17"), temperatures())
    }

    @Test
    fun photoPinnedShowsThePickedPhoto() {
        val photo = File(Desk.app.filesDir, "crop_21.png")
        // A 300x300 PNG written to app storage. Its path is stored under key 21 in
        // resourceImgPathMap.
        photo.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "013", widgetName = "单图-小号#1",
            resourceImgPathMap = hashMapOf(21 to photo.path)))
        val shown = Desk.view(id).findViewById<ImageView>(R.id.iv_target_img)!!.drawable
        // Only checks that a bitmap with a non-zero width was loaded from the file.
        assertTrue(shown is BitmapDrawable && shown.bitmap.width > 0)
    }
}
