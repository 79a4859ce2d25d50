/*
 * Draws the small calendar widget: the "month/day" date, the Chinese weekday name and a grid
 * supplied by CalendarSmallWidgetSetService. A full update from the widget's custom settings sets
 * the text colours, the small background, the click target and the overdue handling, pushes the
 * layout, and schedules the NEW_DAY action through setAlarmTask. When NEW_DAY arrives, the date
 * and weekday texts are changed by a partial update and the grid is told to reload. The user-info
 * change action only merges fresh overdue handling into the current widget.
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
import java.util.Calendar

/**
 * 小日历的功能
 */
class CalendarSmallWidget :BaseAppWidgetProvider(){
    override fun onReceive(context: Context, intent: Intent) {
        // The base provider runs first, and then only the two custom actions below are handled
        // here.
        super.onReceive(context, intent)
        when(intent.action){
            NEW_DAY->{
                // If the extra is missing, the update goes to INVALID_APPWIDGET_ID and no visible
                // widget changes.
                val appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
                val widgetLayout = RemoteViews(context.packageName, R.layout.widget_calendar_small)
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                // MONTH counts from 0, so December (11) is shown as 12, for example "12/31".
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                // 1 is Sunday and 7 is Saturday, which matches the branches of the when.
                val week = calendar.get(Calendar.DAY_OF_WEEK)
                widgetLayout.setTextViewText(R.id.tv_date, "$month/$day")
                val weekStr = when (week) {
                    1 -> "星期日"
                    2 -> "星期一"
                    3 -> "星期二"
                    4 -> "星期三"
                    5 -> "星期四"
                    6 -> "星期五"
                    7 -> "星期六"
                    else -> ""
                }
                widgetLayout.setTextViewText(R.id.tv_week, weekStr)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // The partial update changes only the two texts, so the colours and background set
                // by the last full update remain.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId,widgetLayout)
                // The grid keeps the adapter, with its font colour, from the full update. This makes
                // its factory rebuild the week and today's mark.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.grid_view)
            }
            "com.norrezo.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
                val widgetLayout = RemoteViews(context.packageName, R.layout.widget_calendar_small)
                // The overdue handling goes onto an otherwise empty layout, so the merge leaves
                // the date, the weekday and the grid untouched.
                dealWidgetOverDue(context,appWidgetId,widgetLayout
                    , CalendarSmallWidget::class.java)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId,widgetLayout)
            }
        }

    }

    /**
     * Rebuilds the entire small widget from its saved custom settings and replaces the current
     * view.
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
        val widgetLayout = RemoteViews(context.packageName, R.layout.widget_calendar_small)
        val calendar = Calendar.getInstance()
        // The year is not read here because the small widget shows no lunar date.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val week = calendar.get(Calendar.DAY_OF_WEEK)
        // The font colour rides on the service intent so that the grid service can colour its
        // cells.
        val intent = Intent(context,CalendarSmallWidgetSetService::class.java)
        intent.putExtra("fontColor",widgetCustomBean.fontColor)
        widgetLayout.setRemoteAdapter(R.id.grid_view, intent)
        widgetLayout.setTextColor(R.id.tv_date,widgetCustomBean.fontColor)
        widgetLayout.setTextViewText(R.id.tv_date, "$month/$day")
        val weekStr = when (week) {
            1 -> "星期日"
            2 -> "星期一"
            3 -> "星期二"
            4 -> "星期三"
            5 -> "星期四"
            6 -> "星期五"
            7 -> "星期六"
            else -> ""
        }
        widgetLayout.setTextColor(R.id.tv_week,widgetCustomBean.fontColor)
        widgetLayout.setTextViewText(R.id.tv_week, weekStr)
        widgetLayout.bgSmallBitmapOrTransparent(R.id.iv_bg_img,widgetCustomBean)

        // ---------------------------------------所有组件的最后的统一布置
        clickToWidgetCustomActivity(context,widgetLayout,widgetCustomBean,appWidgetId)
        // The overdue handling is applied after all other settings so that it is included in the
        // full update pushed next.
        dealWidgetOverDue(context,appWidgetId,widgetLayout
            , CalendarSmallWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId,widgetLayout)
        // This schedules NEW_DAY for this widget id through setAlarmTask, and onReceive above
        // handles it when it arrives.
        setAlarmTask(context,appWidgetId,CalendarSmallWidget::class.java, NEW_DAY)
    }
}
