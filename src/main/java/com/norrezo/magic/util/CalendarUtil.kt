/*
 * Compares yyyy-MM-dd date strings with today by calendar day: both sides are parsed to millis,
 * truncated to local midnight, then measured as a whole-day distance or ordered. Extensions
 * forward to the plain functions.
 */
package com.norrezo.magic.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

private fun getDaysBetweenDates(pastDateMillis: Long): Int {
    // 将毫秒时间戳转为 Calendar 对象
    val pastCalendar = Calendar.getInstance().apply { timeInMillis = pastDateMillis }

    // 获取当前时间
    val currentCalendar = Calendar.getInstance()

    // 忽略小时、分钟、秒和毫秒部分，只保留日期部分
    setTimeToMidnight(pastCalendar)
    setTimeToMidnight(currentCalendar)

    // 计算两个日期之间的天数
    val diffMillis = (currentCalendar.timeInMillis + currentCalendar.timeZone.getOffset(currentCalendar.timeInMillis)) - (pastCalendar.timeInMillis + pastCalendar.timeZone.getOffset(pastCalendar.timeInMillis))
    // Adding each zone offset puts both midnights whole days apart even across a daylight-saving
    // change, so this division is exact; abs then gives, e.g., 3 for a date three days back or
    // ahead.
    val days = diffMillis / (1000 * 60 * 60 * 24)
    return abs(days.toInt())
}

// 辅助函数：将时间设置为午夜
fun setTimeToMidnight(calendar: Calendar) {
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
}

private fun getPastDateMillis(dateStr: String): Long {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // An unparsable string makes parse throw ParseException, which reaches the caller.
    val date = sdf.parse(dateStr)
    return date?.time ?: 0L
}

// yyyy-MM-dd 格式日期距离当前天数的差值
fun getDaysBetweenDates(dateStr: String): Int {
    return getDaysBetweenDates(getPastDateMillis(dateStr))
}

// 是否大于今天
fun isLargeOfNow(targetDateStr: String): Int {
    val target = getPastDateMillis(targetDateStr)
    // 将毫秒时间戳转为 Calendar 对象
    val pastCalendar = Calendar.getInstance().apply { timeInMillis = target }

    // 获取当前时间
    val currentCalendar = Calendar.getInstance()
    // 忽略小时、分钟、秒和毫秒部分，只保留日期部分
    setTimeToMidnight(pastCalendar)
    setTimeToMidnight(currentCalendar)
    val diffMillis = currentCalendar.timeInMillis - pastCalendar.timeInMillis

    // Returns 1 when the target is after today, 0 for today and -1 when it has passed.
    return when {
        diffMillis > 0 -> -1
        diffMillis == 0L -> 0 // 当天
        else -> 1
    }
}

@JvmName("setTimeToMidnightExt")
fun Calendar.setTimeToMidnight() = setTimeToMidnight(this)

@JvmName("getDaysBetweenDatesExt")
fun String.getDaysBetweenDates(): Int = getDaysBetweenDates(this)

@JvmName("isLargeOfNowExt")
fun String.isLargeOfNow(): Int = isLargeOfNow(this)
