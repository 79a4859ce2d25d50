/*
 * Checks widget rules under Robolectric in three areas. First, the style table covers types 001 to
 * 048, and each type draws only through the updater of its own size, with a background bitmap
 * shaped to match. Second, weather answers are kept in a JSON file in filesDir and served or
 * refreshed depending on their age and on whether the back end knows the city. Third, countdown
 * widgets show the right title, count and placeholder in each of their five styles. The loop tests
 * gather every mismatch into a list and compare it with an empty list at the end, so a single run
 * reports every failing type rather than only the first.
 */
package com.norrezo.magic.widgets

import android.content.ComponentName
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.gson.JsonParser
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.component.AppWidget2x2
import com.norrezo.magic.deskComponent.component.AppWidget2x4
import com.norrezo.magic.deskComponent.configure.WidgetConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.configure.update2X2WidgetByType
import com.norrezo.magic.deskComponent.configure.update2X4WidgetByType
import com.norrezo.magic.util.WeatherUtils
import java.io.File
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {
    @Test
    fun eachTypeDrawsOnlyThroughTheProviderOfItsSizeWithABackgroundOfThatShape() {
        val big = setOf("001", "003", "004", "006", "009", "014", "016", "022", "024", "032", "033", "035")
        // The "%03d" pattern pads each number to three digits, so 1 becomes "001" and 48 becomes
        // "048". The map must hold exactly these 48 keys, no more and no fewer.
        assertEquals((1..48).map { "%03d".format(it) }.toSet(), WidgetConfig.widgetStyleMap.keys)
        // Exactly the twelve types in big may map to "2x4"; every other type is expected to be
        // "2x2".
        assertEquals(big, WidgetConfig.widgetStyleMap.filterValues { it == "2x4" }.keys)
        assertEquals(listOf("043", "044", "045", "046", "047", "048"), WidgetConfig.battery_Array.toList())
        val wrong = mutableListOf<String>()
        for ((type, size) in WidgetConfig.widgetStyleMap) {
            // Each type gets its own widget id, for example "014" becomes 9014, so no two types in
            // the loop share an id.
            val id = 9000 + type.toInt()
            // Binds the id to the provider class that matches the type's size, before either
            // updater is called.
            shadowOf(Desk.manager).bindAppWidgetId(id, ComponentName(Desk.app, if (size == "2x4") AppWidget2x4::class.java else AppWidget2x2::class.java))
            val bean = WidgetCustomBean(widgetType = type, widgetName = "t#1", widgetId = id, bgColor = Color.RED)
            // The updater for the other size is called first, while the id still has no view. A
            // view found right after this call can only have been drawn by the wrong updater.
            if (size == "2x4") update2X2WidgetByType(bean, Desk.app, Desk.manager, id) else update2X4WidgetByType(bean, Desk.app, Desk.manager, id)
            if (shadowOf(Desk.manager).getViewFor(id) != null) wrong += "$type drawn in the other size"
            if (size == "2x4") update2X4WidgetByType(bean, Desk.app, Desk.manager, id) else update2X2WidgetByType(bean, Desk.app, Desk.manager, id)
            val view = shadowOf(Desk.manager).getViewFor(id)
            if (view == null) { wrong += "$type not drawn"; continue }
            // The background is read from iv_bg_img, or from iv_bg_default when that view is
            // missing. If neither holds a BitmapDrawable, the shape check is skipped.
            val bg = (view.findViewById<ImageView>(R.id.iv_bg_img) ?: view.findViewById(R.id.iv_bg_default))?.drawable as? BitmapDrawable
            // A 2x4 background must be wider than it is tall, and a 2x2 background must not be. So
            // 400x200 passes for a 2x4, 200x200 passes for a 2x2, and 200x200 fails for a 2x4.
            if (bg != null && (bg.bitmap.width > bg.bitmap.height) != (size == "2x4")) wrong += "$type background ${bg.bitmap.width}x${bg.bitmap.height}"
        }
        assertEquals(emptyList<String>(), wrong)
    }

    @Test
    fun weatherIsKeptTwoHoursAndKeptAnswerServesWhenTheBackEndFails() = runBlocking {
        // Host.backend is evaluated only for its side effect. The result is discarded, and reading
        // it sets up the back end before the first weather query.
        Host.backend
        val app = Desk.app
        val kept = File(app.filesDir, "weather_101010100.json")
        // Puts a marker into the kept city name and moves its "time" back by ageMs. The next read
        // then shows whether the kept file or the back end answered; the default ageMs of 0 leaves
        // the time unchanged.
        fun edit(city: String, ageMs: Long = 0) {
            val json = JsonParser.parseString(kept.readText()).asJsonObject
            json.getAsJsonObject("info").addProperty("city", city)
            json.addProperty("time", json.get("time").asLong - ageMs)
            kept.writeText(json.toString())
        }
        // The first query must come from the back end, and the edits below rely on it having left
        // the kept file behind.
        assertEquals("北京", WeatherUtils.getWeatherInfoByCity(app, "101010100", false)!!.city)
        edit("北京·缓存")
        // With false and a kept answer that is still fresh, the marker comes back, so the kept
        // file served the query.
        assertEquals("北京·缓存", WeatherUtils.getWeatherInfoByCity(app, "101010100", false)!!.city)
        // With true, the fresh kept answer is passed over and the back end's name returns.
        assertEquals("北京", WeatherUtils.getWeatherInfoByCity(app, "101010100", true)!!.city)
        // Ages the entry by 2 h 1 min (7,200,000 + 60,000 = 7,260,000 ms), just past the two-hour
        // limit.
        edit("北京·过期", 2 * 3600_000L + 60_000)
        assertEquals("北京", WeatherUtils.getWeatherInfoByCity(app, "101010100", false)!!.city)
        // A city the back end doesn't know: the old kept answer if there is one, else nothing.
        edit("北京·过期", 2 * 3600_000L + 60_000)
        kept.copyTo(File(app.filesDir, "weather_101999999.json"))
        // The code 101999999 is unknown to the back end. Even with true and an expired entry, the
        // kept answer is what comes back.
        assertEquals("北京·过期", WeatherUtils.getWeatherInfoByCity(app, "101999999", true)!!.city)
        assertNull(WeatherUtils.getWeatherInfoByCity(app, "101888888", false))
    }

    @Test
    fun countdownTextsForOnceMonthlyAndYearlyAgreeInAllFiveStyles() {
        val today = LocalDate.now()
        // firstOfNextMonth is today when today is the 1st, otherwise the 1st of the next month.
        // For example, the 17th of a 31-day month gives 15 days to go.
        val firstOfNextMonth = if (today.dayOfMonth == 1) today else today.withDayOfMonth(1).plusMonths(1)
        // nextNewYear is the same rule applied to the year: today when today is 1 January,
        // otherwise the next 1 January.
        val nextNewYear = if (today.dayOfYear == 1) today else today.withDayOfYear(1).plusYears(1)
        // (date, cycleType, count selected day) -> (title, count)
        val cases = listOf(
            Triple(today.plusDays(12).toString(), 0, false) to ("距考试还有" to "12"),
            Triple(today.toString(), 0, false) to ("考试 今天" to "0"),
            Triple(today.toString(), 0, true) to ("考试 今天" to "1"),
            Triple(today.minusDays(5).toString(), 0, false) to ("考试已经" to "5"),
            Triple("2020-03-01", 1, false) to ("距考试还有" to "${ChronoUnit.DAYS.between(today, firstOfNextMonth)}"),
            Triple("2020-03-01", 1, true) to ("距考试还有" to "${ChronoUnit.DAYS.between(today, firstOfNextMonth) + 1}"),
            Triple("2019-01-01", 2, false) to ("距考试还有" to "${ChronoUnit.DAYS.between(today, nextNewYear)}"),
        )
        val wrong = mutableListOf<String>()
        // Five styles times seven cases means 35 widgets are pinned. Each widget is checked by
        // comparing its title and count as one pair.
        for (type in listOf("030", "036", "037", "038", "039")) for ((input, expected) in cases) {
            val (date, cycle, selectDay) = input
            val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = type, widgetName = "倒数日#$type",
                copy = "考试", date = date, cycleType = cycle, isContentSelectDay = selectDay))
            val shown = Desk.text(id, R.id.tv_event_name) to Desk.text(id, R.id.tv_day_count)
            if (shown != expected) wrong += "$type $input: $shown"
        }
        assertEquals(emptyList<String>(), wrong)
    }

    /** A countdown saved as lunar without a date shows placeholders in all five styles, and style 04 does so for an empty date too. */
    @Test
    fun countdownWithoutADateShowsPlaceholders() {
        val wrong = mutableListOf<String>()
        // The five styles are checked with a lunar date, plus "038" once more without lunar,
        // making six runs.
        for ((type, lunar) in listOf("030", "036", "037", "038", "039").map { it to true } + ("038" to false)) {
            val id = Desk.pin(AppWidget2x2::class.java, WidgetCustomBean(widgetType = type, widgetName = "倒数日#$type",
                copy = "考试", date = if (lunar) null else "", isLunarDate = lunar))
            val shown = Desk.text(id, R.id.tv_event_date)
            if (shown != "----") wrong += "$type lunar=$lunar: $shown"
        }
        assertEquals(emptyList<String>(), wrong)
    }
}
