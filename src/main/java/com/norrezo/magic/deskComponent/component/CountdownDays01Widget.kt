/*
 * Renders a countdown widget that shows how many days remain until, or have passed since, a
 * configured date, next to a caption built from the configured copy text. A full update takes a
 * WidgetCustomBean and fills the layout through loadWidgetByConfig. It also saves the date, cycle
 * type, copy and day-counting flag to the "anniversary_data" preferences, under keys suffixed with
 * the widget id, and schedules a NEW_DAY alarm. When that alarm's broadcast arrives, onReceive
 * reads the saved values back and recomputes only the caption and count through
 * showCopyAndDaysByDateAndCycleType, sent as a partial update. The values must therefore be saved
 * before a NEW_DAY broadcast can show anything meaningful.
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
import kotlin.math.abs

/**
 * Both update paths build a fresh RemoteViews from widget_countdown_days_01 and touch only the
 * views they set, so the layout's own defaults fill anything left unset.
 */
class CountdownDays01Widget: BaseAppWidgetProvider() {
    /**
     * The order matters: the views are filled first, then the click target and overdue state are
     * added, and only then is the result pushed to the widget manager. The alarm is scheduled
     * after the push.
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        //加载布局文件
        val views = RemoteViews(context.packageName, R.layout.widget_countdown_days_01)
        //加载配置布局
        loadWidgetByConfig(views, widgetCustomBean)

        // These four values are exactly what the NEW_DAY branch of onReceive reads back, because
        // that broadcast carries only the widget id and no WidgetCustomBean.
        val sp = SharedPreferencesHelper(context, "anniversary_data")
        sp.putString("date_$appWidgetId", widgetCustomBean.date ?: "")
        sp.putBoolean("isContentSelectDay_$appWidgetId", widgetCustomBean.isContentSelectDay)
        sp.putInt("cycleType_$appWidgetId", widgetCustomBean.cycleType)
        // A null copy is stored as "上岸", so later daily refreshes use that text in their caption.
        sp.putString("copy_$appWidgetId", widgetCustomBean.copy ?: "上岸")
        //配置点击进入编辑页面
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        //过期处理
        dealWidgetOverDue(context, appWidgetId, views, CountdownDays01Widget::class.java)
        //最终更新widget
        appWidgetManager.updateAppWidget(appWidgetId, views)

        // NEW_DAY is the action that the onReceive branch below handles, so the count is
        // recomputed when the day changes.
        setAlarmTask(context, appWidgetId, CountdownDays01Widget::class.java, NEW_DAY)
    }

    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // Any Throwable from the count calculation is swallowed, so the date text, colours and
        // background below are still applied. Views it did not reach keep their layout defaults.
        try {
            showCopyAndDaysByDateAndCycleType(views,
                widgetCustomBean.date!!,
                widgetCustomBean.cycleType,
                widgetCustomBean.copy!!,
                widgetCustomBean.isContentSelectDay)
        } catch (e: Throwable) {
        }

        // A lunar date is only shown when the stored date splits on "-" into exactly three integer
        // parts. These are passed in order to getLunarStyle01String, and any other shape or a
        // parse failure shows "----".
        if (widgetCustomBean.isLunarDate) {
            val split = (widgetCustomBean.date ?: "").split("-")
            if (split.size == 3) {
                try {
                    val lunarDate =
                        LunarCalender().getLunarStyle01String(split[0].toInt(), split[1].toInt(), split[2].toInt())
                    views.setTextViewText(R.id.tv_event_date, lunarDate)
                } catch (e: Throwable) {
                    views.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                views.setTextViewText(R.id.tv_event_date, "----")
            }
        } else {
            // For solar dates the stored string is shown as it is.
            views.setTextViewText(R.id.tv_event_date, widgetCustomBean.date)
        }

        views.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_day, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_event_date, widgetCustomBean.fontColor)

        // The background is replaced only when an image path is set or the colour differs from
        // #FFBCD0. Otherwise the layout's own background stays.
        if ((!widgetCustomBean.bgImagePath.isNullOrEmpty()) || widgetCustomBean.bgColor != Color.parseColor(
                "#FFBCD0")
        ) {
            views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base provider handles every broadcast first, and the two actions below add this
        // widget's own handling.
        super.onReceive(context, intent)
        if ("com.norrezo.USER_INFO_CHANGE" == intent.action) {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.widget_countdown_days_01)
            // Only the overdue handling is sent, as a partial update. No count or text is
            // recomputed here; those already shown stay.
            dealWidgetOverDue(context, appWidgetId, views, CountdownDays01Widget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        } else if (NEW_DAY == intent.action) {
            // Without the extra the id falls back to 0.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.widget_countdown_days_01)
           val sp = SharedPreferencesHelper(context, "anniversary_data")
            val date = sp.getString("date_$appWidgetId")
            val isContentSelectDay = sp.getBoolean("isContentSelectDay_$appWidgetId")
            // If nothing was saved for this widget, the cycle type defaults to 0, the
            // non-repeating case.
            val cycleType = sp.getInt("cycleType_$appWidgetId",0)
            val copy = sp.getString("copy_$appWidgetId")
            // This recomputes only the caption, the count and, on error, the date placeholder.
            // Colours and background from the last full update are kept by the partial update.
            showCopyAndDaysByDateAndCycleType(views, date, cycleType, copy, isContentSelectDay)

            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * The date is read as "year-month-day" separated by "-". cycleType 0 counts to or from the
     * date itself, 1 repeats monthly on its day, and 2 repeats yearly on its month and day. Any
     * other cycleType sets nothing. With isContentSelectDay, every count is one higher, so the
     * selected day itself is counted.
     */
    fun showCopyAndDaysByDateAndCycleType(
        remoteViews: RemoteViews,
        date: String,
        cycleType: Int,
        copy: String,
        isContentSelectDay: Boolean,
    ) {
        // An empty date means nothing is configured, so placeholders are shown instead of a count.
        if (date.isEmpty()) {
            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
            remoteViews.setTextViewText(R.id.tv_event_date, "----")
        } else {
            when (cycleType) {
                //不循环
                0 -> {
                    // The flag selects today (0), a future date (1) or a past date (-1). For any
                    // other value the views stay untouched.
                    val flag = isLargeOfNow(date)
                    when (flag) {
                        0 -> {
                            remoteViews.setTextViewText(R.id.tv_event_name, "${copy} 今天")
                            // On the day itself the count is 0, or 1 when the selected day is
                            // counted.
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, "1")
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, "0")
                            }
                        }

                        1 -> {

                            remoteViews.setTextViewText(R.id.tv_event_name, "距${copy}还有")
                            // For example, a date 5 days ahead shows 5, or 6 with
                            // isContentSelectDay.
                            val duration = if (isContentSelectDay) {
                                getDaysBetweenDates(date) + 1
                            } else {
                                getDaysBetweenDates(date)
                            }
                            remoteViews.setTextViewText(R.id.tv_day_count, "${duration}")
                        }

                        -1 -> {

                            // Past dates use the "已经" caption, with the count taken from the same
                            // helper as for future dates.
                            remoteViews.setTextViewText(R.id.tv_event_name, "${copy}已经")
                            val duration =
                                if (isContentSelectDay) getDaysBetweenDates(date) + 1 else getDaysBetweenDates(date)
                            remoteViews.setTextViewText(R.id.tv_day_count, "${duration}")
                        }
                    }
                }

                //每月循环
                1 -> {
                    // Only the day part is used. Year and month come from today.
                    val split = date.split("-")
                    if (split.size == 3) {
                        try {
                            val day = split[2].toInt()
                            val currentTime = Calendar.getInstance()
                            val nextTime = Calendar.getInstance()
                            var year = currentTime.get(Calendar.YEAR)
                            var month = currentTime.get(Calendar.MONTH)
                            val dayOfMonth = currentTime.get(Calendar.DAY_OF_MONTH)
                            // If that day has already passed this month, the target moves to next
                            // month, and December wraps to January of the next year. Example:
                            // today is the 20th and the day is 5, so the target is the 5th of next
                            // month. A day equal to today gives 0.
                            if (day < dayOfMonth) {
                                if (month == 11) {
                                    year += 1
                                    month = 0
                                } else {
                                    month += 1
                                }
                            }
                            // nextTime starts at the current time, so it keeps today's time of day
                            // until both calendars are set to midnight below.
                            nextTime.set(year, month, day)
                            setTimeToMidnight(nextTime)
                            setTimeToMidnight(currentTime)
                            // Both times are at midnight, so rounding gives whole days. For example, 3
                            // days apart gives 259200000 / 86400000 = 3. abs keeps the result
                            // non-negative.
                            val distance = abs(Math.round((nextTime.timeInMillis - currentTime.timeInMillis) / 86400000.0).toInt())
                            remoteViews.setTextViewText(R.id.tv_event_name, "距${copy}还有")
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, "${distance + 1}")
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, "${distance}")
                            }
                        } catch (e: Throwable) {
                            // A non-numeric day part lands here and shows placeholders.
                            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                            remoteViews.setTextViewText(R.id.tv_event_date, "----")
                        }

                    } else {
                        remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                }

                //每年循环
                2 -> {
                    // Month and day are parsed from the date, and the stored year is ignored.
                    val split = date.split("-")
                    if (split.size == 3) {
                        try {
                            val day = split[2].toInt()
                            val month = split[1].toInt()
                            val currentTime = Calendar.getInstance()
                            val nextTime = Calendar.getInstance()
                            val currentYear = currentTime.get(Calendar.YEAR)
                            // Calendar months are 0-based, so one is added here to compare against
                            // the 1-based month from the date. One is subtracted again (month-1)
                            // when setting nextTime.
                            val currentMonth = currentTime.get(Calendar.MONTH)+1
                            val currentDayOfMonth = currentTime.get(Calendar.DAY_OF_MONTH)
                            // If the month has already passed this year, the next occurrence is
                            // next year. Example: today is June 1 and the date is "1999-06-03", so
                            // the target is June 3 this year and the distance is 2, or 3 with
                            // isContentSelectDay.
                            if (currentMonth>month){
                                nextTime.set(currentYear+1, month-1, day)
                            }else if (currentMonth==month){
                                if (currentDayOfMonth<day) {
                                    nextTime.set(currentYear, month-1, day)
                                } else if (currentDayOfMonth==day){
                                    // On the anniversary itself the target is today, so the
                                    // distance is 0.
                                    nextTime.set(currentYear, month-1, day)
                                } else{
                                    nextTime.set(currentYear + 1, month-1, day)
                                }
                            }else{
                                nextTime.set(currentYear, month-1, day)
                            }
                            // Both calendars are set to midnight before the subtraction, so the
                            // rounded division gives whole days, as in the monthly case.
                            setTimeToMidnight(nextTime)
                            setTimeToMidnight(currentTime)
                            val distance = abs(Math.round((nextTime.timeInMillis - currentTime.timeInMillis) / 86400000.0).toInt())
                            remoteViews.setTextViewText(R.id.tv_event_name, "距${copy}还有")
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, "${distance + 1}")
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, "${distance}")
                            }
                        } catch (e: Throwable) {
                            // Non-numeric month or day parts land here and show placeholders.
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
