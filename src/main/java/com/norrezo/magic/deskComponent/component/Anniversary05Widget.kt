/*
 * Shows an anniversary day count plus the event's month and day, either as stored or converted
 * through LunarCalender, on a home-screen widget. updateWidgetByWidgetCustomBean draws everything
 * and saves the date and plus-one flag per widget id in the "anniversary_data" preferences. It
 * then schedules NEW_DAY. On NEW_DAY, onReceive redraws only the count from those keys as a
 * partial update, so the date text keeps its value from the last full update.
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

/**
 * 纪念日05 倒计时和日期样式
 */
class Anniversary05Widget : BaseAppWidgetProvider() {
    /**
     * The widget id falls back to INVALID_APPWIDGET_ID if the extra is missing. Each branch sends
     * only the actions it adds through partiallyUpdateAppWidget, leaving other views as the last
     * full update set them.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        when (action) {
            "com.norrezo.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                )
                val rv = RemoteViews(context.packageName, R.layout.widget_anniversary_05)
                dealWidgetOverDue(context, appWidgetId, rv, Anniversary05Widget::class.java)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, rv)
            }
            //日期变化
            NEW_DAY -> {
                val appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                )
                val rv = RemoteViews(context.packageName, R.layout.widget_anniversary_05)
                val spHelper = SharedPreferencesHelper(context, "anniversary_data")
                // The NEW_DAY branch reads the values saved by updateWidgetByWidgetCustomBean for
                // this id; a null date was saved as an empty string.
                val dateYYYYMMDD = spHelper.getString("date_$appWidgetId")
                val isContentSelectDay = spHelper.getBoolean("isContentSelectDay_$appWidgetId")
                try {
                    // With the flag set, the getDaysBetweenDates result is raised by one, so 10
                    // shows as "11"; any exception shows "— —".
                    rv.setTextViewText(
                        R.id.tv_day_count, "" + if (isContentSelectDay) {
                            getDaysBetweenDates(dateYYYYMMDD) + 1
                        } else {
                            getDaysBetweenDates(dateYYYYMMDD)
                        }
                    )
                } catch (e: Throwable) {
                    rv.setTextViewText(R.id.tv_day_count, "— —")
                }
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, rv)
            }
        }
    }

    /**
     * The order of calls matters here. loadWidgetByConfig fills the views first, then the
     * preferences are saved, the click target is set and dealWidgetOverDue's changes are added
     * last so they override earlier settings for the same views. updateAppWidget replaces the
     * whole widget view, and setAlarmTask registers NEW_DAY for this class so the NEW_DAY branch
     * of onReceive runs later.
     */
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
        val rv = RemoteViews(context.packageName, R.layout.widget_anniversary_05)
        //加载自定义数据
        loadWidgetByConfig(rv, widgetCustomBean)
        //保存自定义数据
        val spHelper = SharedPreferencesHelper(context, "anniversary_data")
        spHelper.putString("date_${appWidgetId}", widgetCustomBean.date ?: "")
        spHelper.putBoolean(
            "isContentSelectDay_${appWidgetId}",
            widgetCustomBean.isContentSelectDay
        )
        //设置跳转到自定义界面
        clickToWidgetCustomActivity(context, rv, widgetCustomBean, appWidgetId)
        //到期处理
        dealWidgetOverDue(context, appWidgetId, rv, Anniversary05Widget::class.java)
        //将小部件的最终效果呈现在桌面上
        appWidgetManager.updateAppWidget(appWidgetId, rv)
        //设置alarmManager按日期更新
        setAlarmTask(context, appWidgetId, Anniversary05Widget::class.java, NEW_DAY)
    }

    /**
     * The date is read as year-month-day separated by "-", for example "2023-05-20".
     */
    private fun loadWidgetByConfig(rv: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        rv.setTextViewText(R.id.tv_event_name, "${widgetCustomBean.copy}已经")
        if (widgetCustomBean.date != null) {
            try {
                //计算到该日期的天数
                rv.setTextViewText(
                    R.id.tv_day_count, "" + if (widgetCustomBean.isContentSelectDay) {
                        // If the count succeeds but the date step below throws outside the inner
                        // try, the outer catch replaces the count with "— —".
                        getDaysBetweenDates(widgetCustomBean.date!!) + 1
                    } else {
                        getDaysBetweenDates(widgetCustomBean.date!!)
                    }
                )
                //计算输入日期的农历日期
                if (widgetCustomBean.isLunarDate) { //如果选择的是农历，则日期换算
                    // For "2023-05-20" this splits into three parts, which are parsed as 2023, 5
                    // and 20 for the lunar conversion. Any other number of parts shows "----".
                    val array = widgetCustomBean.date!!.split("-")
                    if (array.size == 3) {
                        try {
                            val lunarDateText = LunarCalender().getLunarStyle01String(
                                array[0].toInt(),
                                array[1].toInt(),
                                array[2].toInt()
                            )
                            // Drops the first three characters of the converted text. A null
                            // result or text that is too short throws, and the inner catch shows
                            // "----".
                            rv.setTextViewText(R.id.tv_event_date, lunarDateText!!.substring(3))
                        } catch (e: Throwable) {
                            rv.setTextViewText(R.id.tv_event_date, "----")
                        }
                    } else {
                        rv.setTextViewText(R.id.tv_event_date, "----")
                    }

                } else {
                    // Removes the first five characters, so "2023-05-20" becomes "05-20". A
                    // shorter string throws into the outer catch.
                    rv.setTextViewText(R.id.tv_event_date, widgetCustomBean.date!!.substring(5))
                }
            } catch (e: Throwable) {
                rv.setTextViewText(R.id.tv_day_count, "— —")
                rv.setTextViewText(R.id.tv_event_date, "----")
            }

        } else {
            // Without a date, both the count and the date show placeholders.
            rv.setTextViewText(R.id.tv_day_count, "— —")
            rv.setTextViewText(R.id.tv_event_date, "----")
        }
        rv.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        rv.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        rv.setTextColor(R.id.tv_event_date, widgetCustomBean.fontColor)
        rv.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
