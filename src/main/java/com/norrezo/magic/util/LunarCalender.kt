package com.norrezo.magic.util

import java.util.Calendar
import java.util.TimeZone

/**
 * Gregorian → Chinese lunar date, for 1900-01-31 (lunar 1900 正月初一) to the end of lunar 2100.
 *
 * LUNAR_INFO holds one entry per lunar year from 1900: bits 0-3 the leap month (0 = none),
 * bits 15..4 the lengths of months 1..12 (1 = 30 days, 0 = 29), bit 16 the length of the leap
 * month. The entries were computed from the astronomical new moons and solar terms (China time).
 */
class LunarCalender {

    /**
     * The lunar date of a Gregorian date (month 1-12), e.g. "农历十月初八" or "农历闰四月初五";
     * "" outside the table's range.
     */
    fun getLunarString(year: Int, month: Int, day: Int): String {
        val lunar = toLunar(year, month, day) ?: return ""
        return "农历" + monthName(lunar) + DAY_NAMES[lunar.day - 1]
    }

    /**
     * The lunar date with the sexagenary year in front, e.g. "甲辰年十月初八": the year part is
     * always three characters, so substring(3) gives the month and day; "" outside the range.
     */
    fun getLunarStyle01String(year: Int, month: Int, day: Int): String {
        val lunar = toLunar(year, month, day) ?: return ""
        return ganZhiYear(lunar.year) + "年" + monthName(lunar) + DAY_NAMES[lunar.day - 1]
    }

    class LunarDate(val year: Int, val month: Int, val day: Int, val isLeapMonth: Boolean)

    companion object {
        private const val START_YEAR = 1900

        private val LUNAR_INFO = intArrayOf(
        0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
        0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
        0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
        0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
        0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
        0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
        0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
        0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
        0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
        0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
        0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
        0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
        0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
        0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
        0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
        0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
        0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
        0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
        0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
        0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
        0x0d520,
        )

        private val STEMS = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
        private val BRANCHES = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
        private val MONTH_NAMES = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
        private val DAY_NAMES = arrayOf(
            "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"
        )

        /** Leap month of a lunar year, 0 when it has none. */
        fun leapMonth(lunarYear: Int): Int = LUNAR_INFO[lunarYear - START_YEAR] and 0xf

        fun leapMonthDays(lunarYear: Int): Int =
            if (leapMonth(lunarYear) == 0) 0 else if (LUNAR_INFO[lunarYear - START_YEAR] and 0x10000 != 0) 30 else 29

        fun monthDays(lunarYear: Int, month: Int): Int =
            if (LUNAR_INFO[lunarYear - START_YEAR] and (0x10000 shr month) != 0) 30 else 29

        fun yearDays(lunarYear: Int): Int {
            var sum = 0
            for (m in 1..12) sum += monthDays(lunarYear, m)
            return sum + leapMonthDays(lunarYear)
        }

        /** Days from 1970-01-01 (UTC calendar day count, no time zone) to a Gregorian date. */
        private fun epochDay(year: Int, month: Int, day: Int): Long {
            val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            c.clear()
            c.set(year, month - 1, day)
            return Math.floorDiv(c.timeInMillis, 86_400_000L)
        }

        /** Converts a Gregorian date (month 1-12); null outside 1900-01-31 .. the end of lunar 2100. */
        fun toLunar(year: Int, month: Int, day: Int): LunarDate? {
            var offset = (epochDay(year, month, day) - epochDay(1900, 1, 31)).toInt()
            if (offset < 0) return null
            var lunarYear = START_YEAR
            while (lunarYear < START_YEAR + LUNAR_INFO.size && offset >= yearDays(lunarYear)) {
                offset -= yearDays(lunarYear)
                lunarYear++
            }
            if (lunarYear >= START_YEAR + LUNAR_INFO.size) return null
            val leap = leapMonth(lunarYear)
            var m = 1
            while (true) {
                val days = monthDays(lunarYear, m)
                if (offset < days) return LunarDate(lunarYear, m, offset + 1, false)
                offset -= days
                if (m == leap) {
                    val leapDays = leapMonthDays(lunarYear)
                    if (offset < leapDays) return LunarDate(lunarYear, m, offset + 1, true)
                    offset -= leapDays
                }
                m++
            }
        }

        fun ganZhiYear(lunarYear: Int): String =
            STEMS[Math.floorMod(lunarYear - 4, 10)] + BRANCHES[Math.floorMod(lunarYear - 4, 12)]

        private fun monthName(lunar: LunarDate): String =
            (if (lunar.isLeapMonth) "闰" else "") + MONTH_NAMES[lunar.month - 1] + "月"
    }
}
