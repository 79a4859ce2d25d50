/*
 * Shows a home-screen widget that counts the days to or since a chosen date, either once or
 * repeating monthly or yearly, with a label built from the user's copy text. On configuration, the
 * settings are rendered, the date, inclusive flag, cycle type and copy are saved under per-widget
 * keys in the "anniversary_data" preferences, and an alarm is set for the NEW_DAY action. Each
 * NEW_DAY broadcast reads those keys back and recomputes only the count and label through a
 * partial update. The keys are therefore written before the alarm is set. All day arithmetic goes
 * through showCopyAndDaysByDateAndCycleType.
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

class CountdownDays03Widget : BaseAppWidgetProvider() {



    /**
     * super runs first so the base provider still handles its own broadcasts; only the two actions
     * below are handled here, and a missing widget id extra falls back to 0.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (action=="com.norrezo.USER_INFO_CHANGE"){
            val widgetId = intent.getIntExtra("appWidgetId",0)
            val views = RemoteViews(
                context.packageName,
                R.layout.widget_countdown_days_03
            )
            // The fresh RemoteViews carries only what dealWidgetOverDue sets, and
            // partiallyUpdateAppWidget merges it into the widget, so views it does not touch keep
            // their current content.
            dealWidgetOverDue(context, widgetId, views, CountdownDays03Widget::class.java)
            AppWidgetManager.getInstance(context)
                .partiallyUpdateAppWidget(widgetId, views)
            return
        }
        // NEW_DAY is the action registered with setAlarmTask in updateWidgetByWidgetCustomBean, so
        // this branch runs on each alarm and refreshes the count as the date changes.
        if (NEW_DAY == action) {
            val widgetId = intent.getIntExtra("appWidgetId",0)
            val views = RemoteViews(
                context.packageName,
                R.layout.widget_countdown_days_03
            )

            // These key names must match the ones written in updateWidgetByWidgetCustomBean,
            // otherwise the alarm refresh reads values the configuration never stored.
            val sharedPreferencesHelper= SharedPreferencesHelper(context,"anniversary_data")
            val date= sharedPreferencesHelper.getString("date_$widgetId")
            val isContentSelectDay = sharedPreferencesHelper.getBoolean("isContentSelectDay_$widgetId")
            val cycleType = sharedPreferencesHelper.getInt("cycleType_$widgetId", 0)
            val copy= sharedPreferencesHelper.getString("copy_$widgetId")
            showCopyAndDaysByDateAndCycleType(views, date, cycleType, copy, isContentSelectDay)
            AppWidgetManager.getInstance(context)
                .partiallyUpdateAppWidget(widgetId, views)
        }
    }

    /**
     * Renders the views, stores the settings, wires the click, applies the overdue handling and
     * pushes a full update, and only then arms the NEW_DAY alarm.
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)

        val views = RemoteViews(context.packageName, R.layout.widget_countdown_days_03)
        loadWidgetByConfig(views, widgetCustomBean)
        val sharedPreferenceHelper= SharedPreferencesHelper(context,"anniversary_data")
        // A null date is stored as an empty string, which showCopyAndDaysByDateAndCycleType turns
        // into the "— —" and "----" placeholders on each later refresh.
        sharedPreferenceHelper.putString("date_$appWidgetId",widgetCustomBean.date?:"")
        sharedPreferenceHelper.putBoolean("isContentSelectDay_$appWidgetId",widgetCustomBean.isContentSelectDay)
        sharedPreferenceHelper.putInt("cycleType_$appWidgetId",widgetCustomBean.cycleType)
        // A null copy is stored as the default label for later refreshes, but the first render in
        // loadWidgetByConfig uses copy!!, so with a null copy that first render skips the count
        // and label.
        sharedPreferenceHelper.putString("copy_$appWidgetId",widgetCustomBean.copy?:"我的生日")
        clickToWidgetCustomActivity(context,views,widgetCustomBean,appWidgetId)
        dealWidgetOverDue(context, appWidgetId, views, CountdownDays03Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // Scheduled after the full update, so the alarm-driven partial updates build on views that
        // are already complete.
        setAlarmTask(context,appWidgetId, CountdownDays03Widget::class.java, NEW_DAY)
    }

    /**
     * 1.date --- "----" when it cannot be shown
     * 2.eventName
     * 3.fontColor
     * 4.bgImg
     */
    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        //1.显示倒数天数
        try {
            // The !! calls throw on a null date or copy, and the empty catch then leaves the count
            // and label as the layout defines them, while the date, colours and background below
            // are still applied.
            showCopyAndDaysByDateAndCycleType(views, widgetCustomBean.date!!, widgetCustomBean.cycleType, widgetCustomBean.copy!!, widgetCustomBean.isContentSelectDay)
        } catch (_: Throwable) {
        }

        //显示date
        if (widgetCustomBean.isLunarDate) {
            // The lunar text needs exactly three numeric parts in year-month-day order; a wrong
            // part count or a failed parse or conversion both show "----".
            val list = (widgetCustomBean.date ?: "").split("-")
            if (list.size == 3) {
                val lunarDateStr: String = try {
                    LunarCalender().getLunarStyle01String(
                        list[0].toInt(),
                        list[1].toInt(),
                        list[2].toInt()
                    )
                } catch (_: Throwable) {
                    "----"
                }
                views.setTextViewText(R.id.tv_event_date, lunarDateStr)
            } else {
                views.setTextViewText(R.id.tv_event_date, "----")
            }
        } else {
            // For the Gregorian calendar the stored date string is shown as is, without
            // reformatting.
            views.setTextViewText(R.id.tv_event_date, widgetCustomBean.date)
        }
        views.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        // When the font colour equals #242933, the count keeps the colour set in the layout; any
        // other colour is applied to the count as well as to the name and date.
        if(widgetCustomBean.fontColor!=Color.parseColor("#242933")){
            views.setTextColor(R.id.tv_day_count,widgetCustomBean.fontColor)
        }
        views.setTextColor(R.id.tv_event_date,widgetCustomBean.fontColor)
        bgSmallBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)

    }

    /**
     * @param isContentSelectDay 是否是选中那天
     */
    fun showCopyAndDaysByDateAndCycleType(
        remoteViews: RemoteViews, date: String, cycleType: Int, copy: String, isContentSelectDay: Boolean
    ) {
        // An empty date skips all counting and shows placeholders, and the event name is left
        // unchanged.
        if (date.isEmpty()) {
            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
            remoteViews.setTextViewText(R.id.tv_event_date, "----")
            return
        }
        // Cycle 0 counts once against the full date, 1 repeats monthly on the day of month, 2
        // repeats yearly on the month and day; any other value changes nothing.
        when (cycleType) {
            //不重复
            0 -> {
                when(isContentSelectDay){
                    true -> {
                        // isLargeOfNow picks the wording: 1 gives the "还有" form, 0 the "今天" form,
                        // -1 the "已经" form; any other result sets neither view.
                        when(isLargeOfNow(date)){
                            1 -> {
                                remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                                // Adds one to the result of getDaysBetweenDates so the selected
                                // day itself counts; on the day itself this branch shows 1, where
                                // the exclusive branch shows 0.
                                val dayCount: Int = getDaysBetweenDates(date) + 1
                                remoteViews.setTextViewText(R.id.tv_day_count, dayCount.toString())
                            }
                            0 -> {
                                remoteViews.setTextViewText(R.id.tv_event_name, copy + " 今天")
                                remoteViews.setTextViewText(R.id.tv_day_count, "1")
                            }
                            -1 -> {
                                remoteViews.setTextViewText(R.id.tv_event_name, copy + "已经")
                                val dayCount: Int = getDaysBetweenDates(date) + 1
                                remoteViews.setTextViewText(R.id.tv_day_count, dayCount.toString())

                            }
                        }

                    }
                    false -> {
                        when(isLargeOfNow(date)){
                            1 -> {
                                remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                                val dayCount: Int = getDaysBetweenDates(date)
                                remoteViews.setTextViewText(R.id.tv_day_count, dayCount.toString())
                            }
                            0 -> {
                                remoteViews.setTextViewText(R.id.tv_event_name, copy + " 今天")
                                remoteViews.setTextViewText(R.id.tv_day_count, "0")
                            }
                            -1 -> {
                                remoteViews.setTextViewText(R.id.tv_event_name, copy + "已经")
                                val dayCount: Int = getDaysBetweenDates(date)
                                remoteViews.setTextViewText(R.id.tv_day_count, dayCount.toString())

                            }
                        }

                    }
                }
            }
            //每月提醒
            1 -> {
                // Only the day part is used, so the stored year and month have no effect on the
                // monthly count.
                val list = date.split("-")
                //yyyy-MM-dd
                if (list.size == 3) {
                    try {
                        val dayOfMonth = list[2].toInt()
                        val today = Calendar.getInstance()
                        val targetDate = Calendar.getInstance()
                        var currentYear = today[Calendar.YEAR]
                        var currentMonth = today[Calendar.MONTH] //0-11
                        val currentDay = today[Calendar.DAY_OF_MONTH]

                        // 如果目标日期已经过完（比如今天已经是28号），则定位到下个月的目标日期
                        if (dayOfMonth < currentDay) {
                            currentMonth = if (currentMonth == 11) {
                                // 跨年份
                                currentYear++
                                0 // 下一年的第一个月
                            } else {
                                currentMonth + 1
                            }
                        }

                        // 设置目标日期（月重复提醒）
                        targetDate[Calendar.YEAR] = currentYear
                        targetDate[Calendar.MONTH] = currentMonth
                        // Calendar is lenient by default, so a day missing from the target month
                        // rolls forward; for example, day 31 set in April becomes the 1st of May.
                        targetDate[Calendar.DAY_OF_MONTH] = dayOfMonth
                        setTimeToMidnight(targetDate)
                        // Both calendars go to midnight, so the rounding step only has to absorb a
                        // 23- or 25-hour day at a daylight-saving change; for the March example
                        // this gives 18, or 19 in inclusive mode.
                        setTimeToMidnight(today)

                        // 计算日期差
                        val diffMillis =
                            targetDate.getTimeInMillis() - today.getTimeInMillis()
                        // Both calendars went through setTimeToMidnight, so the difference is
                        // rounded to whole days. In this branch the target
                        // is never before today, so the result is 0 or more.
                        val diffDays = Math.abs(Math.round(diffMillis / (24 * 60 * 60 * 1000).toDouble()).toInt())
                        remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                        //0.不包含选中那天 1包含选中那天
                        if (isContentSelectDay) {
                            remoteViews.setTextViewText(R.id.tv_day_count, (diffDays + 1).toString())
                        } else {
                            remoteViews.setTextViewText(R.id.tv_day_count, diffDays.toString())
                        }
                    } catch (_: Throwable) {
                        // A non-numeric day part throws on toInt and lands here, showing the same
                        // placeholders as an empty or malformed date.
                        remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                } else {
                    remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                }
            }
            //每年
            2 -> {
                val list = date.split("-")
                //yyyy-MM-dd
                if (list.size == 3) {
                    try {
                        // Only the month and day are used; the stored year has no effect, so the
                        // count always runs to the next occurrence.
                        val monthOfYear = list[1].toInt() // 月份
                        val dayOfMonth = list[2].toInt() // 日期

                        val today = Calendar.getInstance()
                        val targetDate = Calendar.getInstance()
                        val currentYear = today[Calendar.YEAR]
                        // The month is shifted to 1–12 to compare directly with the month from the
                        // string, unlike the monthly branch, which keeps Calendar's 0–11 range.
                        val currentMonth = today[Calendar.MONTH] + 1
                        val currentDay = today[Calendar.DAY_OF_MONTH]

                        // 如果目标日期在今年已经过去（比如今天已经是8月1日，目标是3月1日）
                        // 则将目标日期设置为明年对应的月份和日期
                        val targetYear =
                            if (currentMonth > monthOfYear || (currentMonth == monthOfYear && currentDay > dayOfMonth)) {
                                currentYear + 1
                            } else {
                                currentYear
                            }
                        // The month goes back to Calendar's 0-based form; under lenient rollover,
                        // 02-29 in a non-leap target year becomes 1 March.
                        targetDate[targetYear, monthOfYear - 1] = dayOfMonth

                        // 设置时间为0点
                        setTimeToMidnight(targetDate)
                        setTimeToMidnight(today)

                        // 计算日期差
                        val diffMillis = targetDate.timeInMillis - today.timeInMillis
                        // Both times are at midnight, so the difference is whole days and rounding
                        // absorbs a daylight-saving hour; the target is never before today, so abs
                        // does not change the sign.
                        val diffDays =
                            Math.abs(Math.round(diffMillis / (24 * 60 * 60 * 1000).toDouble()).toInt())
                        remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")
                        //0.不包含选中那天 1包含选中那天
                        if (isContentSelectDay) {
                            // The inclusive mode adds one so the selected day is counted, matching
                            // the monthly branch.
                            remoteViews.setTextViewText(R.id.tv_day_count, (diffDays + 1).toString())
                        } else {
                            remoteViews.setTextViewText(R.id.tv_day_count, diffDays.toString())
                        }
                    } catch (_: Throwable) {
                        remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                } else {
                    remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                    remoteViews.setTextViewText(R.id.tv_event_date, "----")
                }
            }
            else -> {}
        }
    }
}
