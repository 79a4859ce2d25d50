/*
 * Drives a second anniversary widget layout that shows only the event label and a running day
 * count over a configured background. updateWidgetByWidgetCustomBean renders everything, stores
 * the date and count flag in the shared "anniversary_data" preferences keyed by widget id, and
 * arms a NEW_DAY alarm. Each NEW_DAY broadcast then recomputes just the counter from those stored
 * values and merges it in with a partial update.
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

class Anniversary02Widget : BaseAppWidgetProvider() {
    /**
     * A USER_INFO_CHANGE broadcast refreshes only what dealWidgetOverDue sets and leaves the rest
     * of the last full update in place. A missing widget id extra falls back to 0.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if ("com.norrezo.USER_INFO_CHANGE" == intent.action) {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.widget_anniversary_02)
            dealWidgetOverDue(context, appWidgetId, views, Anniversary02Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        } else if (NEW_DAY == intent.action) {
            //更新日期
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.widget_anniversary_02)
            val spHelper = SharedPreferencesHelper(context, "anniversary_data")
            //获取保存的日期
            val widgetDate = spHelper.getString("date_" + appWidgetId)
            val isContentSelectDay = spHelper.getBoolean("isContentSelectDay_" + appWidgetId)
            // With isContentSelectDay set, the start day is counted too, so a base of 0 days shows
            // 1. Any Throwable during the calculation shows the placeholder.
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
        val views = RemoteViews(context.packageName, R.layout.widget_anniversary_02)
        // 加载配置
        loadWidgetByConfig(views, widgetCustomBean)
        //持久化信息
        val spHelper = SharedPreferencesHelper(context, "anniversary_data")
        // These values are saved before the alarm is set below, so that the NEW_DAY handler can
        // read them. The widget id suffix keeps each instance separate, and a null date is kept as
        // an empty string.
        spHelper.putString(
            "date_" + appWidgetId, widgetCustomBean.date ?: ""
        )
        spHelper.putBoolean(
            "isContentSelectDay_" + appWidgetId, widgetCustomBean.isContentSelectDay
        )
        // 跳转到配置方法
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        //处理过期后显示的内容
        dealWidgetOverDue(context, appWidgetId, views, Anniversary02Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        setAlarmTask(context, appWidgetId, Anniversary02Widget::class.java, NEW_DAY)
    }

    /**
     * Unlike the first layout, this one has no date line and no default background image. The
     * background always goes through bgSmallBitmapOrTransparent, and a null date shows the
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
        //处理透明化及图像
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }


}
