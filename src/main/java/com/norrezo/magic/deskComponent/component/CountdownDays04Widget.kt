/*
 * Drives an anniversary or countdown home-screen widget. updateWidgetByWidgetCustomBean renders it
 * from a WidgetCustomBean. It also saves the date, cycle type, copy text and inclusive-day flag in
 * the "anniversary_data" preferences under keys ending in the widget id, then schedules an alarm
 * for the NEW_DAY action. When that action arrives, onReceive reads the saved values back and
 * calls showCopyAndDaysByDateAndCycleType to recompute the label and day count, then pushes them
 * with a partial update. Those preferences are the only state the configuration path and the alarm
 * path share.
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
import com.norrezo.magic.util.LunarCalender
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.setTimeToMidnight

import java.util.Calendar

class CountdownDays04Widget : BaseAppWidgetProvider() {

    /**
     * Handles two broadcast actions after the base class has processed the intent; any other
     * action gets only the base handling. A missing widget id extra falls back to 0.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (action == "com.norrezo.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val remoteViews =
                RemoteViews(context.packageName, R.layout.widget_countdown_days_04)
            dealWidgetOverDue(
                context,
                appWidgetId,
                remoteViews,
                CountdownDays04Widget::class.java
            )
            // A partial update merges only the views touched here into the widget's current
            // layout, so the background, colors and click handler from the last full update stay
            // in place.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (NEW_DAY == action) {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val remoteViews =
                RemoteViews(context.packageName, R.layout.widget_countdown_days_04)

            val mSharedPreferencesHelper =
                SharedPreferencesHelper(context, "anniversary_data")
            // These keys are written in updateWidgetByWidgetCustomBean. The date is stored as ""
            // when the bean had none, which sends the redraw into the placeholder branch.
            val date = mSharedPreferencesHelper.getString("date_$appWidgetId")
            val isContentSelectDay =
                mSharedPreferencesHelper.getBoolean("isContentSelectDay_$appWidgetId")
            val cycleType = mSharedPreferencesHelper.getInt("cycleType_$appWidgetId", 0)
            val copy = mSharedPreferencesHelper.getString("copy_$appWidgetId")
            // Only the label and count are refreshed on a new day. The event date text and colors
            // are left as they were.
            showCopyAndDaysByDateAndCycleType(
                remoteViews, date,
                cycleType, copy, isContentSelectDay
            )
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_countdown_days_04)
        loadWidgetByConfig(remoteViews, widgetCustomBean)

        val mSharedPreferencesHelper =
            SharedPreferencesHelper(context, "anniversary_data")
        // Each value is stored under a key ending in the widget id, so several instances of this
        // widget keep separate settings in one preferences file.
        mSharedPreferencesHelper.putString("date_$appWidgetId", widgetCustomBean.date ?: "")
        mSharedPreferencesHelper.putBoolean(
            "isContentSelectDay_$appWidgetId",
            widgetCustomBean.isContentSelectDay
        )
        mSharedPreferencesHelper.putInt("cycleType_$appWidgetId", widgetCustomBean.cycleType)
        // A null copy is stored as a fixed default text, so the daily redraw always has a label to
        // join with the count.
        mSharedPreferencesHelper.putString(
            "copy_$appWidgetId",
            widgetCustomBean.copy ?: "接崽崽回家"
        )
        clickToWidgetCustomActivity(
            context,
            remoteViews,
            widgetCustomBean,
            appWidgetId
        )

        dealWidgetOverDue(context, appWidgetId, remoteViews, CountdownDays04Widget::class.java)
        // This is a full update that replaces the whole layout, unlike the partial updates in
        // onReceive. It must come before the alarm so that the daily redraw has a complete layout
        // to patch.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // 设置定时任务用于数据更新
        setAlarmTask(
            context,
            appWidgetId,
            CountdownDays04Widget::class.java,
            NEW_DAY
        )
    }

    /**
     * Fills the text, colors and background from the bean for a full render; it is called only
     * from updateWidgetByWidgetCustomBean.
     */
    private fun loadWidgetByConfig(
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean
    ) {
        // The !! calls throw when the date or copy is null. The catch then skips the count and
        // label entirely, leaving the layout's own text in those views.
        try {
            showCopyAndDaysByDateAndCycleType(
                remoteViews, widgetCustomBean.date!!,
                widgetCustomBean.cycleType, widgetCustomBean.copy!!,
                widgetCustomBean.isContentSelectDay
            )
        } catch (e: Throwable) {
        }
        if (widgetCustomBean.isLunarDate) {
            // The lunar rendering needs exactly three dash-separated parts read as year, month and
            // day. Anything else, or a parse or conversion failure, shows "----".
            val split = (widgetCustomBean.date ?: "").split("-")
            if (split.size == 3) {
                try {
                    // The string from getLunarStyle01String has its first three characters dropped
                    // before it is shown.
                    remoteViews.setTextViewText(
                        R.id.tv_event_date, LunarCalender().getLunarStyle01String(
                            Integer.parseInt(split[0]),
                            Integer.parseInt(split[1]),
                            Integer.parseInt(split[2])
                        )!!.substring(3)
                    )
                } catch (e: Throwable) {
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                remoteViews.setTextViewText(R.id.tv_event_date, "----")
            }
        } else if (widgetCustomBean.date != "") {
            // For a date in year-month-day form with a four-digit year, substring(5) drops "YYYY-"
            // and shows only "MM-DD".
            remoteViews.setTextViewText(R.id.tv_event_date, widgetCustomBean.date?.substring(5))
        }
        remoteViews.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        // The name and date always take the configured font color. The count and its unit are
        // recolored only when that color differs from the fixed color parsed here, so otherwise
        // they keep the colors set in the layout.
        if (widgetCustomBean.fontColor != Color.parseColor("#242933")) {
            remoteViews.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
            remoteViews.setTextColor(R.id.tv_day, widgetCustomBean.fontColor)
        }
        remoteViews.setTextColor(R.id.tv_event_date, widgetCustomBean.fontColor)
        remoteViews.bgSmallBitmapOrTransparent(
            R.id.iv_bg_img,
            widgetCustomBean,
        )
    }

    /**
     * Sets the label in tv_event_name and the number in tv_day_count for one of three cycle types.
     * 0 counts to or from a single date, 1 repeats monthly on the date's day, and 2 repeats yearly
     * on its month and day. Other cycle types change nothing.
     */
    fun showCopyAndDaysByDateAndCycleType(
        remoteViews: RemoteViews,
        date: String,
        cycleType: Int,
        copy: String, isContentSelectDay: Boolean
    ) {
        // An empty date shows placeholders for both the count and the event date.
        if (date.isEmpty()) {
            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
            remoteViews.setTextViewText(R.id.tv_event_date, "----")
        } else {
            when (cycleType) {
                0 -> {
                    // Each of the three results of isLargeOfNow picks its own label form. Any
                    // other result leaves the views unchanged.
                    when (isLargeOfNow(date)) {
                        -1 -> {
                            remoteViews.setTextViewText(R.id.tv_event_name, copy + "已经")
                            // isContentSelectDay counts the day itself as well, so 5 days from
                            // getDaysBetweenDates shows as 6.
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                (if (isContentSelectDay) (getDaysBetweenDates(date) + 1) else getDaysBetweenDates(
                                    date
                                )).toString()
                            )
                        }

                        // On the same day the count is fixed at 0, or at 1 when the day itself is
                        // counted.
                        0 -> {
                            remoteViews.setTextViewText(R.id.tv_event_name, copy + " 今天")
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                if (isContentSelectDay) 1.toString() else 0.toString()
                            )
                        }

                        1 -> {
                            remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                (if (isContentSelectDay) (getDaysBetweenDates(date) + 1) else getDaysBetweenDates(
                                    date
                                )).toString()
                            )
                        }
                    }
                }

                1 -> {
                    val split = date.split("-")
                    if (split.size == 3) {
                        try {
                            // The monthly cycle uses only the day-of-month part; the year and
                            // month of the stored date are ignored.
                            val next_num = Integer.parseInt(split[2])
                            val calendar = Calendar.getInstance()
                            val calendar2 = Calendar.getInstance()
                            var nowYear = calendar.get(Calendar.YEAR)
                            var nowMonth = calendar.get(Calendar.MONTH)
                            val day_of_month = calendar.get(Calendar.DAY_OF_MONTH)
                            // A target day already past this month moves to next month, and
                            // December (month 11) wraps to January of the next year. With today on
                            // the 20th and a target of 5, the count runs to the 5th of next month.
                            // A target equal to today stays in this month and gives 0 days.
                            if (next_num < day_of_month) {
                                if (nowMonth == 11) {
                                    nowYear++
                                    nowMonth = 0
                                } else {
                                    nowMonth += 1
                                }
                            }
                            // Calendar is lenient by default, so a day beyond the month's length
                            // rolls forward. Day 31 set in a 30-day month becomes the 1st of the
                            // month after.
                            calendar2.set(nowYear, nowMonth, next_num)
                            // set() changes only the date fields and keeps the current clock time.
                            // Both calendars must be reset to midnight before subtracting, and
                            // calendar is reset only after its fields have been read above.
                            setTimeToMidnight(calendar2)
                            setTimeToMidnight(calendar)
                            val millis = calendar2.timeInMillis - calendar.timeInMillis
                            // Both calendars are set to midnight first, so the difference is a
                            // whole number of days apart from a daylight saving shift. The division
                            // rounds to the nearest day, and the result is made non-negative.
                            val days = Math.abs(Math.round(millis / (1000.0 * 60 * 60 * 24)).toInt())
                            remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                if (isContentSelectDay) (days + 1).toString() else days.toString()
                            )
                        } catch (e: Throwable) {
                            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                            remoteViews.setTextViewText(R.id.tv_event_date, "----")
                        }
                    } else {
                        remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                }

                2 -> {
                    val split = date.split("-")
                    if (split.size == 3) {
                        try {
                            // The yearly cycle reads the stored month as 1-based. It compares that
                            // month with Calendar's 0-based month plus 1 and passes month - 1 back
                            // to set().
                            val day = Integer.parseInt(split[2])
                            val month = Integer.parseInt(split[1])
                            val calendar = Calendar.getInstance()
                            val calendar2 = Calendar.getInstance()
                            val year = calendar.get(Calendar.YEAR)
                            val now_month = calendar.get(Calendar.MONTH) + 1
                            val now_day = calendar.get(Calendar.DAY_OF_MONTH)
                            // A month already past, or the same month after the day, schedules the
                            // next occurrence for next year. For example, with today in month 10
                            // and a target in month 3, the target moves to year + 1. The same day
                            // gives 0, and an earlier date this year stays in this year.
                            if (now_month > month) {
                                calendar2.set(year + 1, month - 1, day)
                            } else if (now_month == month) {
                                if (now_day < day) {
                                    calendar2.set(year, month - 1, day)
                                } else if (now_day == day) {
                                    calendar2.set(year, month - 1, day)
                                } else {
                                    calendar2.set(year + 1, month - 1, day)
                                }
                            } else {
                                calendar2.set(year, month - 1, day)
                            }
                            // As in the monthly branch, a date that does not exist in the target
                            // year rolls forward by leniency; a stored 02-29 in a non-leap year
                            // counts to March 1.
                            setTimeToMidnight(calendar2)
                            setTimeToMidnight(calendar)
                            val millis = calendar2.timeInMillis - calendar.timeInMillis
                            val days = Math.abs(Math.round(millis / (1000.0 * 60 * 60 * 24)).toInt())
                            remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                if (isContentSelectDay) (days + 1).toString() else days.toString()
                            )
                        } catch (e: Throwable) {
                            // A date part that fails to parse as a number ends up here and shows
                            // the same placeholders as the empty-date case.
                            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                            remoteViews.setTextViewText(R.id.tv_event_date, "----")
                        }
                    } else {
                        remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                }
            }
        }
    }
}
