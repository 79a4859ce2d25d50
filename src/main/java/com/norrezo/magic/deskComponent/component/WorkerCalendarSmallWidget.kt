/*
 * Shows today's date, a two-line weekday label and an image for each day. A full update through
 * updateWidgetByWidgetCustomBean builds that content, applies font color and background from
 * WidgetCustomBean, attaches the click handler, runs dealWidgetOverDue, replaces the widget's
 * views and schedules a NEW_DAY alarm. The NEW_DAY broadcast refreshes only the date content
 * through a partial update, which keeps the styling, and USER_INFO_CHANGE merges in only the
 * changes from dealWidgetOverDue.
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
 * 打工人日历小部件
 * 主要功能：显示日期和星期
 */
class WorkerCalendarSmallWidget : BaseAppWidgetProvider() {

  override fun onReceive(context: Context, intent: Intent) {
    super.onReceive(context, intent)
    when (intent.action) {
      NEW_DAY -> {
        //进入新的一天刷新
        val appWidgetId = intent.getIntExtra("appWidgetId", 0)
        // Only the date content is rebuilt, and partiallyUpdateAppWidget keeps color, background
        // and click from the last full update. The id is 0 when the "appWidgetId" extra is
        // missing.
        val views = RemoteViews(context.packageName, R.layout.worker_calendar_small_widget)
        initDataWidgetView(views)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
      }
      "com.norrezo.USER_INFO_CHANGE" -> {
        //用户信息变化时更新组件
        val appWidgetId = intent.getIntExtra("appWidgetId", 0)
        val views = RemoteViews(context.packageName, R.layout.worker_calendar_small_widget)
        // Merges in only what dealWidgetOverDue sets, leaving date and styling untouched.
        dealWidgetOverDue(context,appWidgetId, views, WorkerCalendarSmallWidget::class.java)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
      }
    }
  }


  /**
   * updateAppWidget replaces every earlier view action, so content, style, click and
   * dealWidgetOverDue are all set before it, and the NEW_DAY alarm is scheduled afterwards.
   */
  override fun updateWidgetByWidgetCustomBean(
    context: Context,
    widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int
  ) {
    super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
    val views = RemoteViews(context.packageName, R.layout.worker_calendar_small_widget)
    initDataWidgetView(views)
    loadWidgetByConfig(views,widgetCustomBean)
    //添加点击事件
    clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
    dealWidgetOverDue(context,appWidgetId, views, WorkerCalendarSmallWidget::class.java)
    appWidgetManager.updateAppWidget(appWidgetId, views)
    //进入新的一天刷新
    setAlarmTask(context, appWidgetId, WorkerCalendarSmallWidget::class.java, NEW_DAY)
  }

  private fun initDataWidgetView(remoteViews: RemoteViews) {
    val calendar = Calendar.getInstance()
    // Calendar.MONTH is zero-based, so a January date gives 0 + 1 = 1 and the 3rd of March shows
    // as 3月3日.
    val month: Int = calendar.get(Calendar.MONTH) + 1
    val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
    val week: Int = calendar.get(Calendar.DAY_OF_WEEK)
    remoteViews.setTextViewText(R.id.tv_date, "${month}月${day}日")

    //  1周日 2周一 3周二 4周三 5周四 6周五 7周六
    val weekText = when (week) {
      // The newline stacks 星 above the day character to form a vertical label.
      Calendar.MONDAY -> "星\n一"
      Calendar.TUESDAY -> "星\n二"
      Calendar.WEDNESDAY -> "星\n三"
      Calendar.THURSDAY -> "星\n四"
      Calendar.FRIDAY -> "星\n五"
      Calendar.SATURDAY -> "星\n六"
      Calendar.SUNDAY -> "星\n日"
      else -> ""
    }

    // Each day maps to its own image rather than to a five-day window.
    val imageRes = when (week) {
      Calendar.MONDAY -> R.mipmap.worker_monday
      Calendar.TUESDAY -> R.mipmap.worker_tuesday
      Calendar.WEDNESDAY -> R.mipmap.worker_wednesday
      Calendar.THURSDAY -> R.mipmap.worker_thursday
      Calendar.FRIDAY -> R.mipmap.worker_friday
      Calendar.SATURDAY -> R.mipmap.worker_saturday
      Calendar.SUNDAY -> R.mipmap.worker_sunday
      else -> -1
    }

    remoteViews.setTextViewText(R.id.tv_week, weekText)
    remoteViews.setImageViewResource(R.id.image_week,imageRes)
  }

  private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
    //更改样式
    views.setTextColor(R.id.tv_week, widgetCustomBean.fontColor)
    views.setTextColor(R.id.tv_date, widgetCustomBean.fontColor)
    //背景
    bgSmallBitmapOrTransparent(views, R.id.image_bg, widgetCustomBean)
  }
}
