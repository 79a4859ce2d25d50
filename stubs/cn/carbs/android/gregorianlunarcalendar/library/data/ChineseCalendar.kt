/*
 * Stand-in for the ChineseCalendar of the GregorianLunarCalendar date-picker library, which no
 * registry here serves. A GregorianCalendar that also answers the lunar fields CHINESE_YEAR (801),
 * CHINESE_MONTH (802, negative for a leap month) and CHINESE_DATE (803), converted with the
 * app's lunar table (com.norrezo.magic.util.LunarCalender).
 */
package cn.carbs.android.gregorianlunarcalendar.library.data

import com.norrezo.magic.util.LunarCalender
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class ChineseCalendar() : GregorianCalendar() {

    /** A Gregorian date (month 0-11, as Calendar counts). */
    constructor(year: Int, month: Int, day: Int) : this() {
        clear()
        set(year, month, day)
    }

    /**
     * A lunar date: lunarMonth 1-12, negative for the leap month (-4 = 闰四月), lunarDay 1-30.
     */
    constructor(isLunar: Boolean, lunarYear: Int, lunarMonth: Int, lunarDay: Int) : this() {
        if (isLunar) {
            clear()
            val (y, m, d) = lunarToGregorian(lunarYear, lunarMonth, lunarDay)
            set(y, m - 1, d)
        } else {
            clear()
            set(lunarYear, lunarMonth, lunarDay)
        }
    }

    override fun get(field: Int): Int {
        if (field == CHINESE_YEAR || field == CHINESE_MONTH || field == CHINESE_DATE) {
            val lunar = LunarCalender.toLunar(super.get(YEAR), super.get(MONTH) + 1, super.get(DAY_OF_MONTH))
                ?: return 0
            return when (field) {
                CHINESE_YEAR -> lunar.year
                CHINESE_MONTH -> if (lunar.isLeapMonth) -lunar.month else lunar.month
                else -> lunar.day
            }
        }
        return super.get(field)
    }

    companion object {
        const val CHINESE_YEAR = 801
        const val CHINESE_MONTH = 802
        const val CHINESE_DATE = 803

        /** Lunar date (month negative for leap) → Gregorian (year, month 1-12, day). */
        fun lunarToGregorian(lunarYear: Int, lunarMonth: Int, lunarDay: Int): Triple<Int, Int, Int> {
            var days = 0L
            for (y in 1900 until lunarYear) days += LunarCalender.yearDays(y)
            val month = Math.abs(lunarMonth)
            val leap = LunarCalender.leapMonth(lunarYear)
            for (m in 1 until month) {
                days += LunarCalender.monthDays(lunarYear, m)
                if (m == leap) days += LunarCalender.leapMonthDays(lunarYear)
            }
            if (lunarMonth < 0 && month == leap) days += LunarCalender.monthDays(lunarYear, month)
            days += lunarDay - 1
            val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            c.clear()
            c.set(1900, 0, 31)
            c.add(Calendar.DAY_OF_MONTH, days.toInt())
            return Triple(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        }
    }
}
