/*
 * Shows an anniversary day count on a home-screen widget, built from a WidgetCustomBean.
 * updateWidgetByWidgetCustomBean draws the full view and saves the date and the plus-one flag
 * under keys ending in the widget id in the "anniversary_data" preferences. It then schedules
 * NEW_DAY through setAlarmTask. When NEW_DAY reaches onReceive, only the count is redrawn from
 * those saved keys, so the full update must have run for that id first.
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
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.getDaysBetweenDates

/**
 * 纪念日04  纯倒数样式
 */
class Anniversary04Widget : BaseAppWidgetProvider() {
    /**
     * Handles two actions after super's own handling and ignores any others. Both take the widget
     * id from the intent, or INVALID_APPWIDGET_ID if it is missing. partiallyUpdateAppWidget
     * merges the fresh RemoteViews into the existing widget, so views not touched here keep what
     * the last full update set.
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
                val rv = RemoteViews(context.packageName, R.layout.widget_anniversary_04)
                dealWidgetOverDue(context, appWidgetId, rv, Anniversary04Widget::class.java)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, rv)
            }

            //日期变化
            NEW_DAY -> {
                val appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                )
                val rv = RemoteViews(context.packageName, R.layout.widget_anniversary_04)
                val spHelper = SharedPreferencesHelper(context, "anniversary_data")
                // These are the values updateWidgetByWidgetCustomBean saved for this id; a null
                // date was stored as an empty string.
                val dateYYYYMMDD = spHelper.getString("date_$appWidgetId")
                val isContentSelectDay = spHelper.getBoolean("isContentSelectDay_$appWidgetId")
                try {
                    // Follows the same rule as loadWidgetByConfig: if the flag is set, the result
                    // of getDaysBetweenDates is raised by one, so 10 shows as "11". Any exception
                    // from the calculation shows "— —" instead.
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
     * RemoteViews actions apply in the order they are added, so dealWidgetOverDue runs after
     * loadWidgetByConfig and its settings override the config for the same views. updateAppWidget
     * then replaces the widget's whole view with this RemoteViews.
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
        val rv = RemoteViews(context.packageName, R.layout.widget_anniversary_04)
        //加载自定义数据
        loadWidgetByConfig(rv, widgetCustomBean)
        //保存自定义数据到sp
        val spHelper = SharedPreferencesHelper(context, "anniversary_data")
        // These two keys are the only state the NEW_DAY branch reads back.
        spHelper.putString("date_${appWidgetId}", widgetCustomBean.date ?: "")
        spHelper.putBoolean("isContentSelectDay_${appWidgetId}",widgetCustomBean.isContentSelectDay)
        clickToWidgetCustomActivity(context, rv, widgetCustomBean, appWidgetId)
        //到期处理
        dealWidgetOverDue(context, appWidgetId, rv, Anniversary04Widget::class.java)
        //将小部件的最终效果呈现在桌面上
        appWidgetManager.updateAppWidget(appWidgetId, rv)
        //设置alarmManager按日期更新
        setAlarmTask(context, appWidgetId, Anniversary04Widget::class.java, NEW_DAY)
    }

    /**
     * A null date, or any exception while counting, shows "— —". The font colour also goes to
     * tv_day, whose text this code never sets.
     */
    private fun loadWidgetByConfig(rv: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        rv.setTextViewText(R.id.tv_event_name, "${widgetCustomBean.copy}已经")
        if (widgetCustomBean.date != null) {
            try {
                rv.setTextViewText(
                    R.id.tv_day_count, "" + if (widgetCustomBean.isContentSelectDay) {
                        getDaysBetweenDates(widgetCustomBean.date!!) + 1
                    } else {
                        getDaysBetweenDates(widgetCustomBean.date!!)
                    }
                )
            } catch (e: Throwable) {
                rv.setTextViewText(R.id.tv_day_count, "— —")
            }
        } else {
            rv.setTextViewText(R.id.tv_day_count, "— —")
        }
        rv.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        rv.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        rv.setTextColor(R.id.tv_day, widgetCustomBean.fontColor)
        rv.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
