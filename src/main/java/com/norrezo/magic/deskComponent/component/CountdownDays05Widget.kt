/*
 * Drives a home-screen countdown widget that shows a label, a day count and an event date. A full
 * configuration arrives through updateWidgetByWidgetCustomBean. It renders everything, saves the
 * date, cycle type, label and counting flag to the "anniversary_data" preferences under keys
 * suffixed with the widget id, and schedules the NEW_DAY alarm. Each NEW_DAY broadcast then reads
 * those saved values back in onReceive and recomputes only the label and count, so the values must
 * be saved before the alarm can fire. The count comes from showCopyAndDaysByDateAndCycleType,
 * which handles a one-off date, a monthly day or a yearly month and day.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.LunarCalender
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.getDaysBetweenDates
import com.norrezo.magic.util.isLargeOfNow
import com.norrezo.magic.util.setTimeToMidnight
import java.util.Calendar
import kotlin.math.abs

class CountdownDays05Widget: BaseAppWidgetProvider() {
    /**
     * Both handled actions read the widget id from EXTRA_APPWIDGET_ID, falling back to 0, and
     * build fresh views. They push those views with partiallyUpdateAppWidget, which merges with
     * what the host already shows, so colors, background and click handling from the last full
     * update stay in place.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        // A user-info change only reruns dealWidgetOverDue on otherwise empty views; nothing about
        // the countdown is recomputed here.
        if (action == "com.norrezo.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            // 获取小部件实例
            val views = RemoteViews(
                context.packageName,
                R.layout.widget_countdown_days_05//对应的远程View，小部件的布局
            )
            // 处理过期的小部件
            dealWidgetOverDue(
                context, appWidgetId, views, CountdownDays05Widget::class.java
            )
            // 通知小部件管理器更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }else if (BaseAppWidgetProvider.NEW_DAY == action) {
                // For the daily refresh the broadcast carries only the id, so this branch relies
                // entirely on what updateWidgetByWidgetCustomBean saved for that id.
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                // 获取小部件实例
                // 获取远程RemoteViews
                val views = RemoteViews(
                    context.packageName,
                    R.layout.widget_countdown_days_05//对应的远程View，小部件的布局
                )
            // 读取保存的配置，更新对应的小部件
            val sharedPreferences = SharedPreferencesHelper(context, "anniversary_data")
            val date =
                sharedPreferences.getString("date_$appWidgetId")
            val isContentSelectDay = sharedPreferences.getBoolean(
                "isContentSelectDay_$appWidgetId"
            )
            val cycleType = sharedPreferences.getInt(
                "cycleType_$appWidgetId", 0
            )
            val copy =
                sharedPreferences.getString("copy_$appWidgetId")
            // Only the label and day count are recomputed here. The event date text stays as last
            // set unless the saved date is empty or a monthly or yearly date fails to parse; in
            // those cases it becomes "----".
            showCopyAndDaysByDateAndCycleType(
                views, date, cycleType, copy, isContentSelectDay
            )

                // 通知小部件管理器更新小部件
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            }
    }

    /**
     * Full render for a new or edited configuration, in this order: the views are filled, the
     * values the daily refresh needs are saved, and the click target and expiry handling are
     * applied. Then the whole view set replaces the widget's content.
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        // 获取小部件实例
        val views = RemoteViews(
            context.packageName,
            R.layout.widget_countdown_days_05//对应的远程View，小部件的布局
        )
        // 根据配置加载小部件
        loadWidgetByConfig(views,widgetCustomBean)
        // Keys carry the widget id so several copies of this widget keep separate settings. A null
        // date is stored as an empty string, and a null label as the same default label that
        // loadWidgetByConfig uses, so the configuration path and the daily path render the same
        // text.
        val sharedPreferences = SharedPreferencesHelper(context, "anniversary_data")
        // 存储配置，方便每日更新使用
        sharedPreferences.putString(
            "date_$appWidgetId", widgetCustomBean.date ?:""
        )
        sharedPreferences.putBoolean(
            "isContentSelectDay_$appWidgetId",
            widgetCustomBean.isContentSelectDay
        )
        sharedPreferences.putInt("cycleType_$appWidgetId", widgetCustomBean.cycleType)
        sharedPreferences.putString(
            "copy_$appWidgetId", widgetCustomBean.copy ?:"结婚纪念日"
        )
        clickToWidgetCustomActivity(context, views, widgetCustomBean,appWidgetId)
        // 处理过期的小部件
        dealWidgetOverDue(
            context, appWidgetId, views, CountdownDays05Widget::class.java
        )
        // Unlike the partial updates in onReceive, updateAppWidget replaces the views rather than
        // merging them. Afterwards setAlarmTask registers the NEW_DAY action for this id so the
        // count can advance each day.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // 每天更新小部件
        setAlarmTask(context,appWidgetId,CountdownDays05Widget::class.java, BaseAppWidgetProvider.NEW_DAY )
    }

    /**
     * Fills the views from a configuration: first the label and count, then the event date line,
     * then colors and background. Any exception from the count step is swallowed, so a bad date
     * still leaves the rest of the widget drawn.
     */
    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // 根据日期和周期类型显示文案和天数
        try {
            val date = widgetCustomBean.date ?: ""
            val cycleType = widgetCustomBean.cycleType
            val copy = widgetCustomBean.copy ?: "结婚纪念日"
            showCopyAndDaysByDateAndCycleType(
                views, date,
                cycleType, copy, widgetCustomBean.isContentSelectDay
            )

        } catch (_: Throwable) {

        }
        // The event date line is written after the count step, so it overwrites any "----" that
        // step set. For a non-lunar date the line shows the configured date as it stands.
        if (widgetCustomBean.isLunarDate) {
           val date = widgetCustomBean.date ?: ""
            // A lunar date needs exactly three dash-separated integers, passed in order to
            // getLunarStyle01String. Any other part count, or a part that is not a number, shows
            // "----".
            var split = date.split("-")
            if (split.size == 3) {
                try {
                    val lunarStyle01String = LunarCalender().getLunarStyle01String(
                        split[0].toInt(), split[1].toInt(), split[2].toInt()
                    )
                      views.setTextViewText(R.id.tv_event_date,
                          lunarStyle01String)
                }catch (_:Throwable) {
                    views.setTextViewText(R.id.tv_event_date, "----")
                }

            }else{
                views.setTextViewText(R.id.tv_event_date, "----")
            }
        }else{
            views.setTextViewText(R.id.tv_event_date, widgetCustomBean.date)

        }

        views.setTextColor(R.id.tv_event_name,widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_day_count,widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_event_date,widgetCustomBean.fontColor)
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img,widgetCustomBean)

    }

    /**
     * Shared by the configuration path and the daily refresh. An empty date shows placeholders.
     * Otherwise cycleType 0 counts to or from a fixed date, 1 counts to the next occurrence of a
     * day of the month, and 2 counts to the next occurrence of a month and day; any other
     * cycleType writes nothing. isContentSelectDay adds one to every count, so the target day
     * itself is counted.
     */
    fun showCopyAndDaysByDateAndCycleType(
        remoteViews: RemoteViews,
        date: String,
        cycleType: Int,
        copy: String,
        isContentSelectDay: Boolean
    ) {

        if (date.isEmpty()) {
            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
            remoteViews.setTextViewText(R.id.tv_event_date, "----")
        } else {
            when (cycleType) {
                0 -> {
                    // isLargeOfNow's result picks the wording: 0 means today, 1 a countdown and -1
                    // elapsed time. For the last two, the number is getDaysBetweenDates(date) as
                    // returned, plus one when isContentSelectDay is set. Any other result leaves
                    // label and count untouched.
                    when (isLargeOfNow(date)) {
                        0 -> {
                            remoteViews.setTextViewText(
                                R.id.tv_event_name, copy + " 今天"
                            )
                            // On the day itself the count is 0, or 1 when the day is counted
                            // inclusively.
                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(R.id.tv_day_count, "1")
                            } else {
                                remoteViews.setTextViewText(R.id.tv_day_count, "0")
                            }
                        }

                        1 -> {
                            remoteViews.setTextViewText(
                                R.id.tv_event_name, "距" + copy + "还有"
                            )
                            val daysBetweenDates: Int = if (isContentSelectDay) {
                                getDaysBetweenDates(date) + 1
                            } else {
                                getDaysBetweenDates(date)
                            }
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                daysBetweenDates.toString()
                            )
                        }

                        -1 -> {
                            remoteViews.setTextViewText(
                                R.id.tv_event_name, copy + "已经"
                            )
                            val daysBetweenDates: Int = if (isContentSelectDay) {
                                getDaysBetweenDates(date) + 1
                            } else {
                                getDaysBetweenDates(date)
                            }
                            remoteViews.setTextViewText(
                                R.id.tv_day_count,
                                daysBetweenDates.toString()
                            )
                        }
                    }
                }

                1 -> {
                    val split = date.split("-")
                    if (split.size == 3) {
                        try {
                            // Only the third part, the day of the month, is used; the year and
                            // month of the saved date are ignored.
                            val anniversary_day = split[2].toInt()
                            val now: Calendar = Calendar.getInstance()
                            val anniversaryDate: Calendar = Calendar.getInstance()

                            val year = now[Calendar.YEAR] // 获取现在的年份
                            // If the saved day is already behind today, the target moves to next
                            // month, and December (MONTH 11) rolls to January of the next year. A
                            // day equal to today stays in this month and gives 0. Example: on the
                            // 20th of a 31-day month with saved day 5, the target is the 5th of
                            // next month, 11 + 5 = 16 days away, or 17 inclusive.
                            val month = now[Calendar.MONTH] // 获取现在的月份

                            // 如果结婚纪念日已经过了，就以下个月的结婚纪念日倒数
                            if (anniversary_day < now[Calendar.DATE]) {
                                if (month == 11) { // 如果现在是12月,就设置为下一年的1月
                                    anniversaryDate[Calendar.YEAR] = year + 1
                                    anniversaryDate[Calendar.MONTH] = 0
                                } else {
                                    anniversaryDate[Calendar.MONTH] = month + 1
                                }
                            }
                            anniversaryDate[Calendar.DATE] = anniversary_day
                            // 将两个日期的时间设置为同一时间
                            setTimeToMidnight(anniversaryDate)
                            setTimeToMidnight(now)
                            // Both calendars sit at midnight, so the millisecond gap divided by
                            // one day is whole except across a daylight-saving change; rounding
                            // absorbs the extra or missing hour. abs keeps the count non-negative.
                            val between: Int =
                                abs(Math.round((anniversaryDate.timeInMillis - now.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")

                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(
                                    R.id.tv_day_count, (between + 1).toString()
                                )
                            } else {
                                remoteViews.setTextViewText(
                                    R.id.tv_day_count, between.toString()
                                )
                            }
                        } catch (_: Throwable) {
                            // A day part that is not a number lands here and shows the same
                            // placeholders as an empty date.
                            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                            remoteViews.setTextViewText(R.id.tv_event_date, "----")
                        }
                    } else {
                        // A date without exactly three parts also gets the placeholders.
                        remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                        remoteViews.setTextViewText(R.id.tv_event_date, "----")
                    }
                }


                // Yearly: month and day come from the second and third parts, and the 1-based
                // month is compared against Calendar.MONTH + 1.
                2 -> {
                    val split = date.split("-")
                    if (split.size == 3) {
                        try {
                            val anniversary_day = split[2].toInt()
                            val anniversary_month = split[1].toInt()
                            val now: Calendar = Calendar.getInstance()
                            val anniversaryDate: Calendar = Calendar.getInstance()
                            val year = now[Calendar.YEAR] // 获取现在的年份
                            val month = now[Calendar.MONTH] + 1 // 获取现在的月份
                            val day = now[Calendar.DATE] // 获取现在的天


                            // The target is this year's month and day unless that day is already
                            // behind today, in which case it is next year's; today's own day stays
                            // in this year and gives 0. Example: saved month 3 day 10 with today
                            // in month 5 targets month 3 day 10 of next year, while today at month
                            // 3 day 4 gives a count of 6.
                            if (month > anniversary_month) {
                                // 如果结婚纪念日已经过了，就以来年的结婚纪念日倒数
                                anniversaryDate.set(Calendar.YEAR, year + 1)
                                anniversaryDate.set(Calendar.MONTH, anniversary_month - 1)
                                anniversaryDate.set(Calendar.DATE, anniversary_day)

                            } else if (month == anniversary_month) {
                                if (day < anniversary_day) {
                                    anniversaryDate.set(Calendar.YEAR, year)
                                    anniversaryDate.set(Calendar.MONTH, anniversary_month - 1)
                                    anniversaryDate.set(Calendar.DATE, anniversary_day)
                                } else if (day == anniversary_day) {
                                    anniversaryDate.set(Calendar.YEAR, year)
                                    anniversaryDate.set(Calendar.MONTH, anniversary_month - 1)
                                    anniversaryDate.set(Calendar.DATE, anniversary_day)
                                } else {
                                    anniversaryDate.set(Calendar.YEAR, year + 1)
                                    anniversaryDate.set(Calendar.MONTH, anniversary_month - 1)
                                    anniversaryDate.set(Calendar.DATE, anniversary_day)
                                }
                            } else {
                                // 如果结婚纪念日没有过，就以今年的结婚纪念日倒数
                                anniversaryDate.set(Calendar.YEAR, year)
                                anniversaryDate.set(Calendar.MONTH, anniversary_month - 1)
                                anniversaryDate.set(Calendar.DATE, anniversary_day)
                            }

                            // 将两个日期的时间设置为同一时间
                            setTimeToMidnight(anniversaryDate)
                            setTimeToMidnight(now)
                            // Uses the same midnight-aligned, rounded, absolute day difference as
                            // the monthly case.
                            val between: Int =
                                abs(Math.round((anniversaryDate.timeInMillis - now.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt())
                            remoteViews.setTextViewText(R.id.tv_event_name, "距" + copy + "还有")

                            if (isContentSelectDay) {
                                remoteViews.setTextViewText(
                                    R.id.tv_day_count, (between + 1).toString()
                                )
                            } else {
                                remoteViews.setTextViewText(
                                    R.id.tv_day_count, between.toString()
                                )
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
            }

        }
    }
}
