package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import com.norrezo.magic.util.LunarCalender
import com.norrezo.magic.util.getDaysBetweenDates
import com.norrezo.magic.util.isLargeOfNow
import com.norrezo.magic.util.setTimeToMidnight
import java.util.Calendar
import kotlin.math.abs

/*
 * Texts of the anniversary and countdown previews, computed the way the matching home-screen
 * widgets compute them, so the preview shows what the placed widget will show.
 */

/**
 * Days since date, one more when the chosen day itself counts, or "— —" without a readable date.
 */
internal fun anniversaryDaysText(date: String?, isContentSelectDay: Boolean): String {
    if (date == null) return "— —"
    return try {
        (if (isContentSelectDay) getDaysBetweenDates(date) + 1 else getDaysBetweenDates(date)).toString()
    } catch (e: Throwable) {
        "— —"
    }
}

/**
 * The event date as "year-month-day", or its lunar form when a lunar date was chosen; "----"
 * without a readable date.
 */
internal fun eventDateText(date: String?, isLunarDate: Boolean): String {
    if (date == null) return "----"
    if (!isLunarDate) return date
    val split = date.split("-")
    if (split.size != 3) return "----"
    return try {
        LunarCalender().getLunarStyle01String(split[0].toInt(), split[1].toInt(), split[2].toInt()) ?: "----"
    } catch (e: Throwable) {
        "----"
    }
}

/**
 * The countdown title and day count for cycleType 0 (once), 1 (monthly) or 2 (yearly): "距<copy>还有"
 * before the day, "<copy> 今天" on it and "<copy>已经" after a one-off day.
 */
internal fun countdownCopyAndDays(
    date: String?,
    cycleType: Int,
    copy: String?,
    isContentSelectDay: Boolean
): Pair<String, String> {
    val extra = if (isContentSelectDay) 1 else 0
    if (date.isNullOrEmpty()) return Pair("距${copy}还有", "— —")
    return try {
        when (cycleType) {
            1, 2 -> {
                val split = date.split("-")
                if (split.size != 3) return Pair("距${copy}还有", "— —")
                val month = split[1].toInt()
                val day = split[2].toInt()
                val currentTime = Calendar.getInstance()
                val nextTime = Calendar.getInstance()
                val currentYear = currentTime.get(Calendar.YEAR)
                val currentMonth = currentTime.get(Calendar.MONTH)
                val currentDay = currentTime.get(Calendar.DAY_OF_MONTH)
                if (cycleType == 1) {
                    // A day already passed this month rolls on to the next month.
                    if (day < currentDay) {
                        if (currentMonth == 11) nextTime.set(currentYear + 1, 0, day)
                        else nextTime.set(currentYear, currentMonth + 1, day)
                    } else {
                        nextTime.set(currentYear, currentMonth, day)
                    }
                } else {
                    // A month and day already passed this year roll on to the next year.
                    if (currentMonth + 1 > month || (currentMonth + 1 == month && currentDay > day)) {
                        nextTime.set(currentYear + 1, month - 1, day)
                    } else {
                        nextTime.set(currentYear, month - 1, day)
                    }
                }
                setTimeToMidnight(nextTime)
                setTimeToMidnight(currentTime)
                val distance = abs(Math.round((nextTime.timeInMillis - currentTime.timeInMillis) / 86400000.0).toInt())
                Pair("距${copy}还有", "${distance + extra}")
            }

            else -> when (isLargeOfNow(date)) {
                0 -> Pair("$copy 今天", "$extra")
                -1 -> Pair("${copy}已经", "${getDaysBetweenDates(date) + extra}")
                else -> Pair("距${copy}还有", "${getDaysBetweenDates(date) + extra}")
            }
        }
    } catch (e: Throwable) {
        Pair("距${copy}还有", "— —")
    }
}
