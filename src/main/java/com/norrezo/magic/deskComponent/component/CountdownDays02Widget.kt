/*
 * Drives a home-screen countdown widget that shows how many days remain until, or have passed
 * since, a chosen date, optionally repeating monthly or yearly. On configuration,
 * updateWidgetByWidgetCustomBean renders the widget from a WidgetCustomBean, saves the date,
 * counting flag, cycle type and copy text under per-widget keys in the "anniversary_data"
 * preferences, and schedules an alarm carrying NEW_DAY. On that broadcast, onReceive reads those
 * keys back and reruns showCopyAndDaysByDateAndCycleType, so the preferences must be written
 * before the alarm fires. The counting method only sets text, leaving colors and background to the
 * configuration path.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.getDaysBetweenDates
import com.norrezo.magic.util.isLargeOfNow
import com.norrezo.magic.util.setTimeToMidnight
import com.norrezo.magic.util.LunarCalender
import com.norrezo.magic.util.SharedPreferencesHelper

import java.util.Calendar

class CountdownDays02Widget : BaseAppWidgetProvider() {

    /**
     * Handles two custom broadcasts after the base provider has processed the intent; any other
     * action is left to the base class. Both branches build a fresh RemoteViews and apply it with
     * a partial update, so only the views they touch change and earlier colors, background and
     * click handling stay in place.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if ("com.norrezo.USER_INFO_CHANGE" == action) {
            // A missing extra falls back to widget id 0.
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_countdown_days_02)
            dealWidgetOverDue(context, appWidgetId, remoteViews, CountdownDays02Widget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (NEW_DAY == action) {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_countdown_days_02)
            // These keys are written in updateWidgetByWidgetCustomBean; the daily refresh
            // recomputes purely from them, not from a bean.
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
            val date = sharedPreferencesHelper.getString("date_$appWidgetId")
            val isContentSelectDay = sharedPreferencesHelper.getBoolean("isContentSelectDay_$appWidgetId")
            val cycleType = sharedPreferencesHelper.getInt("cycleType_$appWidgetId", 0)
            val copy = sharedPreferencesHelper.getString("copy_$appWidgetId")
            showCopyAndDaysByDateAndCycleType(remoteViews, date, cycleType, copy, isContentSelectDay)
            val awm = AppWidgetManager.getInstance(context)
            awm.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Full refresh path: renders from the configuration, persists what the daily refresh needs,
     * wires the tap target and overdue handling, pushes the complete view set with
     * updateAppWidget, then schedules the NEW_DAY alarm.
     */
    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_countdown_days_02)

        loadWidgetByConfig(remoteViews, widgetCustomBean)

        val sharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
        // A null date is stored as an empty string, which the counting method treats as no date
        // and answers with placeholders.
        sharedPreferencesHelper.putString("date_" + appWidgetId, widgetCustomBean.date ?: "")
        sharedPreferencesHelper.putBoolean("isContentSelectDay_" + appWidgetId, widgetCustomBean.isContentSelectDay)
        sharedPreferencesHelper.putInt("cycleType_" + appWidgetId, widgetCustomBean.cycleType)
        // A null copy falls back to a fixed default text here, while loadWidgetByConfig is handed
        // the raw bean value.
        sharedPreferencesHelper.putString("copy_" + appWidgetId, widgetCustomBean.copy ?: "上岸")
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, remoteViews, CountdownDays02Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        setAlarmTask(context, appWidgetId, CountdownDays02Widget::class.java, NEW_DAY)
    }

    private fun loadWidgetByConfig(remoteViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        try {
            // The !! on date and copy throw when either is null; the catch then skips the counting
            // text, so the layout's defaults remain for this render.
            showCopyAndDaysByDateAndCycleType(remoteViews, widgetCustomBean.date!!, widgetCustomBean.cycleType, widgetCustomBean.copy!!, widgetCustomBean.isContentSelectDay)
        } catch (e: Throwable) {
        }
        // Lunar mode needs the date as three dash-separated numbers; any other shape, a
        // non-numeric part or a LunarCalender failure shows the placeholder instead.
        if (widgetCustomBean.isLunarDate) {
            val date = (widgetCustomBean.date ?: "").split("-")
            if (date.size == 3) {
                try {
                    val lunarCall = LunarCalender()
                    val lunarStyle01String = lunarCall.getLunarStyle01String(date[0].toInt(), date[1].toInt(), date[2].toInt())
                    remoteViews.setTextViewText(R.id.tv_event_date, lunarStyle01String)
                } catch (e: Throwable) {
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                remoteViews.setTextViewText(R.id.tv_event_date, "----")
            }
        } else {
            // Non-lunar mode shows the stored date string as it is.
            remoteViews.setTextViewText(R.id.tv_event_date, widgetCustomBean.date)
        }
        remoteViews.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_day, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_event_date, widgetCustomBean.fontColor)
        // The background helper runs only when there is a non-empty image path or the color
        // differs from this fixed value; otherwise the layout's own background is left untouched.
        if (!(widgetCustomBean.bgImagePath == null || widgetCustomBean.bgImagePath!!.isEmpty()) || widgetCustomBean.bgColor != Color.parseColor("#FFBCD0")) {
            remoteViews.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        }
    }

    /**
     * 工具-计算日期相关
     */
    fun showCopyAndDaysByDateAndCycleType(remoteViews: RemoteViews, date: String, cycleType: Int, copy: String, isContentSelectDay: Boolean) {
        // Counts whole days for three cycle types: 0 compares the date once against today, 1
        // repeats on the same day each month, and 2 repeats on the same month and day each year.
        // When isContentSelectDay is set, each count is one higher, so the target day itself
        // counts as day 1. An empty date gives placeholders; an unknown cycleType leaves the views
        // unchanged.
        if (date.isEmpty()) {
            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
            remoteViews.setTextViewText(R.id.tv_event_date, "----")
        } else {
            when (cycleType) {
                0 -> {
                    // The result of isLargeOfNow picks the wording: 0 labels the event as today, 1
                    // as still to come and -1 as already passed; any other value sets nothing.
                    when (isLargeOfNow(date)) {
                        0 -> {
                            remoteViews.setTextViewText(R.id.tv_event_name, copy.toString() + " 今天")
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, "1")
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, "0")
                            }
                        }
                        1 -> {
                            remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy.toString() + "还有")
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, (getDaysBetweenDates(date) + 1).toString())
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, getDaysBetweenDates(date).toString())
                            }
                        }
                        -1 -> {
                            remoteViews.setTextViewText(R.id.tv_event_name, copy.toString() + "已经")
                            //跟已经到xx日的格式需要+1
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, (getDaysBetweenDates(date) + 1).toString())
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, getDaysBetweenDates(date).toString())
                            }
                        }
                    }
                }
                1 -> {
                    var dayCount = 0
                    val date1 = date.split("-")
                    if (date1.size == 3) {
                        try {
                            val day = date1[2].toInt()
                            val nowCalendar = Calendar.getInstance()
                            val nextDay = Calendar.getInstance()
                            var year = nowCalendar[Calendar.YEAR]

                            //确定每月的哪天执行
                            val nowMonth = nowCalendar[Calendar.MONTH]
                            // A day earlier than today's day of month has already passed this
                            // month, so the target moves to next month, wrapping December (11) to
                            // January of the next year. Example: today is the 20th; day 5 gives
                            // next month's 5th, day 25 gives this month's 25th, 5 days away, and
                            // day 20 gives 0.
                            val nextMonth = if (day < nowCalendar[Calendar.DAY_OF_MONTH]) {
                                if (nowMonth == 11) {
                                    year++
                                    0
                                } else {
                                    nowMonth + 1
                                }
                            } else {
                                nowMonth
                            }

                            //日历月份是[0,11]
                            nextDay[Calendar.YEAR] = year
                            nextDay[Calendar.MONTH] = nextMonth
                            // Calendar is lenient by default, so a day past the month's end, such
                            // as 31 in a 30-day month, rolls into the first days of the following
                            // month.
                            nextDay[Calendar.DAY_OF_MONTH] = day

                            //对比的时候 注意都置0点后对比
                            setTimeToMidnight(nextDay)
                            setTimeToMidnight(nowCalendar)
                            // Both calendars are set to midnight so that the division by
                            // 86,400,000 ms counts whole days. Otherwise, at 15:00, a target of
                            // tomorrow midnight would be only 9 hours away and give 0.
                            dayCount = Math.abs(Math.round((nextDay.timeInMillis - nowCalendar.timeInMillis) / (24 * 60 * 60 * 1000.0)).toInt())
                            remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, (dayCount + 1).toString())
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, dayCount.toString())
                            }
                        } catch (e: Throwable) {
                            // A malformed day part fails toInt and lands here, showing
                            // placeholders.
                            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                            remoteViews.setTextViewText(R.id.tv_event_date, "----")
                        }
                    } else {
                        remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                }
                2 -> {
                    var dayCount = 0
                    val date1 = date.split("-")
                    if (date1.size == 3) {
                        try {
                            val month = date1[1].toInt()
                            val day = date1[2].toInt()
                            val nowCalendar = Calendar.getInstance()
                            val nextDay = Calendar.getInstance()
                            //确定哪年执行
                            val nowYear = nowCalendar[Calendar.YEAR]

                            //日历月份是[0,11]
                            nextDay[Calendar.YEAR] = if (month == nowCalendar[Calendar.MONTH] + 1) {
                                if (day < nowCalendar[Calendar.DAY_OF_MONTH]) {
                                    nowYear + 1
                                } else {
                                    nowYear
                                }
                            } else if (month > nowCalendar[Calendar.MONTH] + 1) {
                                nowYear
                            } else {
                                nowYear + 1
                            }
                            nextDay.set(Calendar.MONTH, month - 1)
                            // Under lenient Calendar, a 29 February target in a non-leap year
                            // rolls to 1 March.
                            nextDay.set(Calendar.DAY_OF_MONTH, day)

                            //对比的时候 注意都置0点后对比
                            setTimeToMidnight(nextDay)
                            setTimeToMidnight(nowCalendar)
                            // With both calendars at midnight, rounding absorbs the one-hour gap
                            // that a daylight-saving change can leave between them, and abs keeps
                            // the count non-negative.
                            dayCount = Math.abs(Math.round((nextDay.timeInMillis - nowCalendar.timeInMillis) / (24 * 60 * 60 * 1000.0)).toInt())
                            remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, (dayCount + 1).toString())
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, dayCount.toString())
                            }
                        } catch (e: Throwable) {
                            // A malformed month or day part fails toInt and ends here with
                            // placeholders.
                            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                            remoteViews.setTextViewText(R.id.tv_event_date, "----")
                        }
                    } else {
                        // Dates without exactly three dash-separated parts get the same
                        // placeholders.
                        remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                }
            }
        }
    }
}
