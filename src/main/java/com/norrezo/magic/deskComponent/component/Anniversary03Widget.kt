/*
 * Drives a third anniversary widget layout with an event label, a running day count and the tv_day
 * text, all tinted with the configured font color over a configured background.
 * updateWidgetByWidgetCustomBean renders it fully, records the date and count flag per widget id
 * in the "anniversary_data" preferences shared with the other anniversary widgets, and schedules
 * NEW_DAY. onReceive answers that broadcast by recomputing just the counter from the stored values
 * and merging it in with a partial update.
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

class Anniversary03Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Both branches read the widget id with a default of 0 and push a partial update, so only
        // the views set here change on screen.
        if ("com.norrezo.USER_INFO_CHANGE" == intent.action) {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.widget_anniversary_03)
            dealWidgetOverDue(context, appWidgetId, views, Anniversary03Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        } else if (NEW_DAY == intent.action) {
            //更新日期
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.widget_anniversary_03)
            val spHelper = SharedPreferencesHelper(context, "anniversary_data")
            //获取保存的日期
            val widgetDate = spHelper.getString("date_" + appWidgetId)
            val isContentSelectDay = spHelper.getBoolean("isContentSelectDay_" + appWidgetId)
            // For example, a stored flag of true turns a base count of 30 into 31. Any Throwable
            // from the calculation is caught, and the counter shows the placeholder.
            try {
                val daysBetweenDates =
                    if (isContentSelectDay) getDaysBetweenDates(widgetDate) + 1 else getDaysBetweenDates(
                        widgetDate
                    )
                views.setTextViewText(R.id.tv_day_count, daysBetweenDates.toString())
            } catch (ex: Throwable) {
                views.setTextViewText(R.id.tv_day_count, "— —")
            }
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        super.updateWidgetByWidgetCustomBean(
            context, widgetCustomBean, appWidgetManager, appWidgetId
        )
        val views = RemoteViews(context.packageName, R.layout.widget_anniversary_03)
        // 加载配置
        loadWidgetByConfig(views, widgetCustomBean)
        //持久化信息
        val spHelper = SharedPreferencesHelper(context, "anniversary_data")
        // These two writes must happen before setAlarmTask, because the NEW_DAY handler has no
        // other source for the date. A null date is saved as an empty string.
        spHelper.putString(
            "date_" + appWidgetId, widgetCustomBean.date ?: ""
        )
        spHelper.putBoolean(
            "isContentSelectDay_" + appWidgetId, widgetCustomBean.isContentSelectDay
        )
        // 跳转到配置方法
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        //处理过期后显示的内容
        dealWidgetOverDue(context, appWidgetId, views, Anniversary03Widget::class.java)
        // This full update sets the base layout that later partial updates from onReceive merge
        // into.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        setAlarmTask(context, appWidgetId, Anniversary03Widget::class.java, NEW_DAY)
    }

    /**
     * The content matches the second layout, plus the tv_day color. The background always goes
     * through bgSmallBitmapOrTransparent with no default image, and a missing date shows the
     * placeholder count.
     */
    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        views.setTextViewText(R.id.tv_event_name, widgetCustomBean.copy + "已经")
        if (widgetCustomBean.date != null) {
            try {
                val daysBetweenDates =
                    if (widgetCustomBean.isContentSelectDay) getDaysBetweenDates(widgetCustomBean.date!!) + 1
                    else getDaysBetweenDates(widgetCustomBean.date!!)
                views.setTextViewText(R.id.tv_day_count, daysBetweenDates.toString())
            } catch (ex: Throwable) {
                views.setTextViewText(R.id.tv_day_count, "— —")
            }
        } else {
            views.setTextViewText(R.id.tv_day_count, "— —")
        }
        views.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_day, widgetCustomBean.fontColor)
        //处理透明化及图像
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
