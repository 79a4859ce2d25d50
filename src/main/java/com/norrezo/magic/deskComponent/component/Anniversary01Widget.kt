/*
 * Drives an anniversary widget that shows an event label, a running day count, the event date in
 * plain or lunar form, and a custom or default background. updateWidgetByWidgetCustomBean does the
 * full render, saves the date and count flag under widget-id keys in the "anniversary_data"
 * preferences, and schedules a NEW_DAY alarm. Each NEW_DAY broadcast then reads those saved values
 * back in onReceive and partially updates only the day counter.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparentByDefaultImgRes
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.LunarCalender
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.getDaysBetweenDates

/**
 * 纪念日
 */
class Anniversary01Widget : BaseAppWidgetProvider() {

    /**
     * Handles two broadcasts after the base class has seen them. Each branch builds a fresh
     * RemoteViews and applies it with partiallyUpdateAppWidget, which merges it into the views
     * last pushed in full instead of replacing them. An intent without the widget id extra falls
     * back to id 0.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if ("com.norrezo.USER_INFO_CHANGE" == intent.action) {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.widget_anniversary_01)
            dealWidgetOverDue(context, appWidgetId, views, Anniversary01Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        } else if (NEW_DAY == intent.action) {
            //更新日期
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.widget_anniversary_01)
            // Reads back the values written by updateWidgetByWidgetCustomBean from the same
            // preferences file, and the id suffix keeps each widget instance apart.
            val spHelper = SharedPreferencesHelper(context, "anniversary_data")
            //获取保存的日期
            val widgetDate = spHelper.getString("date_" + appWidgetId)
            val isContentSelectDay = spHelper.getBoolean("isContentSelectDay_" + appWidgetId)
            // The flag adds one so that the chosen day itself counts: a base result of 9 shows 10.
            // Any Throwable from the calculation is caught, and the counter shows the placeholder
            // instead.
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
        val views = RemoteViews(context.packageName, R.layout.widget_anniversary_01)
        //加载配置
        loadWidgetByConfig(context, views, widgetCustomBean)
        //持久化信息
        val spHelper = SharedPreferencesHelper(context, "anniversary_data")
        // A null date is stored as an empty string, so the daily refresh always finds some value
        // under this key.
        spHelper.putString(
            "date_" + appWidgetId, widgetCustomBean.date ?: ""
        )
        spHelper.putBoolean(
            "isContentSelectDay_" + appWidgetId, widgetCustomBean.isContentSelectDay
        )
        //跳转配置方法
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        //处理过期后显示的内容
        dealWidgetOverDue(context, appWidgetId, views, Anniversary01Widget::class.java)
        // The full update is pushed before the alarm is armed, so the partial updates triggered by
        // NEW_DAY have a complete layout to merge into.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        setAlarmTask(context, appWidgetId, Anniversary01Widget::class.java, NEW_DAY)
    }

    /**
     * Fills every view of this layout from the bean without pushing anything, and the caller
     * decides when the views are sent.
     */
    private fun loadWidgetByConfig(
        context: Context, views: RemoteViews, widgetCustomBean: WidgetCustomBean,
    ) {
        views.setTextViewText(R.id.tv_event_name, widgetCustomBean.copy + "已经")
        if (widgetCustomBean.date != null) {
            try {
                val daysBetweenDates =
                    if (widgetCustomBean.isContentSelectDay) getDaysBetweenDates(widgetCustomBean.date!!) + 1
                    else getDaysBetweenDates(
                        widgetCustomBean.date!!
                    )
                views.setTextViewText(R.id.tv_day_count, daysBetweenDates.toString())
            } catch (ex: Throwable) {
                views.setTextViewText(R.id.tv_day_count, "— —")
            }
            // Lunar mode splits the date on dashes and passes the three parts, in order, to
            // LunarCalender as integers, so "2021-03-08" becomes 2021, 3, 8. A part count other
            // than three, or a part that is not a number, shows the dashed placeholder.
            if (widgetCustomBean.isLunarDate) {
                val dateArray = widgetCustomBean.date!!.split("-")
                if (dateArray.size == 3) {
                    try {
                        val lunarStyle01String = LunarCalender().getLunarStyle01String(
                            dateArray[0].toInt(), dateArray[1].toInt(), dateArray[2].toInt()
                        )
                        views.setTextViewText(R.id.tv_event_date, lunarStyle01String)
                    } catch (ex: Throwable) {
                        views.setTextViewText(R.id.tv_event_date, "----")
                    }
                } else {
                    views.setTextViewText(R.id.tv_event_date, "----")
                }
            } else {
                views.setTextViewText(R.id.tv_event_date, widgetCustomBean.date)
            }
        } else {
            views.setTextViewText(R.id.tv_event_date, "----")
        }
        views.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_day, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_event_date, widgetCustomBean.fontColor)
        //处理透明化及图像
        if ((widgetCustomBean.bgImagePath != null && widgetCustomBean.bgImagePath!!.isNotEmpty()) || widgetCustomBean.bgColor != 0) {
            views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        } else {
            views.bgSmallBitmapOrTransparentByDefaultImgRes(
                context, R.id.iv_bg_img, widgetCustomBean, R.mipmap.bg_marry_01
            )
        }
    }
}
