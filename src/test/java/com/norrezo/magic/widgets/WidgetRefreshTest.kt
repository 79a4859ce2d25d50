/*
 * Tests of what refreshes placed widgets, built on Desk from WidgetPinTest. The daily alarm is
 * fired through the PendingIntents the shadow AlarmManager recorded. The foreground service is
 * started directly and then sent screen-on and battery broadcasts. The RemoteViews adapters of the
 * calendar grid, flip clock and photo carousel are read by building every item view. The
 * flip-clock test advances the main looper's clock to check that the minute turns on each placed
 * clock.
 */
package com.norrezo.magic.widgets

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterViewFlipper
import android.widget.ImageView
import android.widget.TextView
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.component.AppWidget2x2
import com.norrezo.magic.deskComponent.component.AppWidget2x4
import com.norrezo.magic.deskComponent.configure.AppForegroundService
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.configure.startAppForegroundService
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What brings a placed widget up to date: the daily alarm, the screen coming on, battery changes. */
@RunWith(RobolectricTestRunner::class)
class WidgetRefreshTest {
    @Test
    fun newDayAlarmAtMidnightRecountsAndClearsTheWoodenFishCount() {
        val fish = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "015", widgetName = "木鱼-小号#1"))
        val days = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "026", widgetName = "纪念日01-小号#1",
            copy = "相恋", date = LocalDate.now().minusDays(30).toString(), isContentSelectDay = true))
        // One tap on the widget brings today's count to 1.
        Desk.tap(fish, R.id.rl_wooden_fish)
        assertEquals("今日1次", Desk.text(fish, R.id.tv_info))
        val alarms = shadowOf(Desk.app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // Two widgets are pinned, and two alarms are scheduled.
        assertEquals(2, alarms.size)
        // Tomorrow at 00:00:05 local time, in epoch milliseconds. Each alarm must trigger at that
        // moment and repeat every day.
        val midnight = LocalDate.now().plusDays(1).atTime(0, 0, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertTrue(alarms.all { it.triggerAtTime == midnight && it.interval == AlarmManager.INTERVAL_DAY })
        // Show only what each alarm's update carries, not what earlier updates left on the view.
        shadowOf(Desk.manager).setAlwaysRecreateViewsDuringUpdate(true)
        // Fires each alarm's PendingIntent as the system would at that moment. idle() then runs
        // the resulting updates.
        alarms.forEach { it.operation!!.send() }
        Desk.idle()
        // The new day clears the tap count back to 0.
        assertEquals("今日0次", Desk.text(fish, R.id.tv_info))
        // The day count is recomputed and stays 31, because the date has not really changed.
        assertEquals("31", Desk.text(days, R.id.tv_day_count))
    }

    @Test
    fun foregroundServiceRefreshesOnScreenOnAndBatteryChange() {
        val battery = shadowOf(Desk.app.getSystemService(BatteryManager::class.java))
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76)
        val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "044", widgetName = "电量02-小号#1"))
        // Saving a widget to the desktop starts the service through StartForegroundServiceWorker,
        // whose work is this call (WorkManager itself needs SQLite, which Robolectric lacks on Arm).
        shadowOf(Desk.app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE)
        startAppForegroundService(Desk.app)
        // Takes the start request the call made and checks that it targets AppForegroundService.
        val start = shadowOf(Desk.app).nextStartedService
        assertEquals(AppForegroundService::class.java.name, start.component!!.className)
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(AppForegroundService::class.java, start).create().startCommand(0, 1)

        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 40)
        // A screen-on intent carries no battery level, so the 40 can only come from
        // BatteryManager's capacity.
        Desk.app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        Desk.idle()
        assertEquals("40%", Desk.text(id, R.id.tv_battery_value))

        // Here the level comes from the intent extras: 15 out of a scale of 100, charging.
        Desk.app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        Desk.idle()
        assertEquals("15%", Desk.text(id, R.id.tv_battery_value))
        val shown = { v: Int -> Desk.view(id).findViewById<View>(v)!!.visibility == View.VISIBLE }
        // At 15, the red bar and the charging icon are shown and the yellow bar is hidden, whereas
        // 76 showed yellow.
        assertEquals(listOf(true, false, true), listOf(shown(R.id.progressBar_value_red), shown(R.id.progressBar_value_yellow), shown(R.id.iv_charging)))
    }

    @Test
    fun remoteViewsServicesFeedTheCalendarGridAndTheFlippers() {
        // Builds the view for every adapter position, so the test sees what the RemoteViews
        // service supplies.
        fun items(list: AdapterView<*>) = (0 until list.adapter.count).map { list.adapter.getView(it, null, list as ViewGroup) }
        fun text(item: View, id: Int) = item.findViewById<TextView>(id)!!.text.toString()

        val calendar = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "025", widgetName = "日历-小号#1"))
        val cells = items(Desk.view(calendar).findViewById(R.id.grid_view)!!).map { text(it, R.id.tv_date_item) }
        val today = LocalDate.now()
        // dayOfWeek.value runs from Monday=1 to Sunday=7, and % 7 maps Sunday to 0. For example, a
        // Wednesday (3) steps back 3 days to the week's Sunday.
        val sunday = today.minusDays((today.dayOfWeek.value % 7).toLong())
        // The grid holds seven weekday headers from 日 to 六, followed by the day numbers of the
        // current Sunday-to-Saturday week.
        assertEquals(listOf("日", "一", "二", "三", "四", "五", "六") + (0L..6).map { "${sunday.plusDays(it).dayOfMonth}" }, cells)

        // The 12-hour hour, zero-padded. Hour 0 gives (0+11)%12+1 = 12, and hour 13 gives 01.
        val hour = { "%02d".format((LocalTime.now().hour + 11) % 12 + 1) }
        val before = hour()
        val clock = Desk.pin(AppWidget2x4::class.java, WidgetCustomBean(widgetType = "009", widgetName = "翻页时钟-大号#1", timeFormat = 12))
        val hours = items(Desk.view(clock).findViewById(R.id.avf_hour)!!).map { text(it, R.id.tv_flip_text) }
        // The hour flipper holds 24 items, even with timeFormat 12.
        assertEquals(24, hours.size)
        // Both values are accepted in case the hour changes while the clock is being pinned.
        assertTrue(hours[0] == before || hours[0] == hour())
        assertEquals(60, items(Desk.view(clock).findViewById(R.id.avf_min)!!).size)

        // Three 90x160 PNG files, p1 to p3, in app storage.
        val photos = (1..3).map { n -> File(Desk.app.filesDir, "p$n.png").apply { outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }.path }
        val carousel = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = "023", widgetName = "轮播-小号#1",
            carouseTime = 300000, resourceImgPathMap = hashMapOf(0 to photos[0], 1 to photos[1], 2 to photos[2])))
        val flipper = Desk.view(carousel).findViewById<AdapterViewFlipper>(R.id.adapter_view_flipper_5)!!
        assertEquals(View.VISIBLE, flipper.visibility)
        // Each of the three items decoded its photo into a bitmap.
        assertEquals(3, items(flipper).count { (it.findViewById<ImageView>(R.id.image)!!.drawable as BitmapDrawable).bitmap != null })
    }

    /** Every placed flip clock turns its minute, not only the first. */
    @Test
    fun flipClockMinuteTurnsOnEveryPlacedClock() {
        // Both runnables kept in WidgetData are cleared, so this test starts with neither one set.
        WidgetData.getInstance().minFlippingRunnable = null
        WidgetData.getInstance().hourFlippingRunnable = null
        val clocks = (1..2).map { Desk.pin(AppWidget2x4::class.java, WidgetCustomBean(widgetType = "009", widgetName = "翻页时钟-大号#$it")) }
        // The first turn comes within a minute, the next a minute later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // Both clocks' minute flippers moved to item 1, not only the first clock's.
        assertEquals(listOf(1, 1), clocks.map { Desk.view(it).findViewById<AdapterViewFlipper>(R.id.avf_min)!!.displayedChild })
    }
}
