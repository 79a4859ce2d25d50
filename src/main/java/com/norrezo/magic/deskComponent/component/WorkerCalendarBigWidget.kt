/*
 * Renders a five-day worker calendar widget with a line counting days to Friday, five day images
 * and five day labels, one of them highlighted. A full update through
 * updateWidgetByWidgetCustomBean builds the day content, applies font color and background from
 * WidgetCustomBean, attaches the click handler, runs dealWidgetOverDue, replaces the widget's
 * views and schedules a NEW_DAY alarm. When that alarm's broadcast arrives, onReceive rebuilds
 * only the day content and merges it in with partiallyUpdateAppWidget, so the styling from the
 * last full update stays. A USER_INFO_CHANGE broadcast merges in only what dealWidgetOverDue sets.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgBigBitmapOrTransparent
import com.norrezo.magic.deskComponent.bean.dateArrayOfWeek
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean

import java.util.Calendar

/**
 * 打工人日历小部件
 * 主要功能：显示本周日期及距离周五的天数
 */
class WorkerCalendarBigWidget : BaseAppWidgetProvider() {

  override fun onReceive(context: Context, intent: Intent) {
    super.onReceive(context, intent)
    when (intent.action) {
      NEW_DAY -> {
        //进入新的一天刷新
        val appWidgetId = intent.getIntExtra("appWidgetId", 0)
        // These fresh views carry only day-content actions, and partiallyUpdateAppWidget merges
        // them into the widget's current views, so colors, background and click handling from the
        // last full update are kept. The widget id comes from the "appWidgetId" extra and falls
        // back to 0 when that extra is absent.
        val views = RemoteViews(context.packageName, R.layout.worker_calendar_big_widget)
        initDataWidgetView(views)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
      }
      "com.norrezo.USER_INFO_CHANGE" -> {
        //用户信息变化时更新组件
        val appWidgetId = intent.getIntExtra("appWidgetId", 0)
        val views = RemoteViews(context.packageName, R.layout.worker_calendar_big_widget)
        // Only the changes made by dealWidgetOverDue are merged here, so day content and styling
        // stay as the last update left them.
        dealWidgetOverDue(context,appWidgetId, views, WorkerCalendarBigWidget::class.java)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
      }
    }
  }


  /**
   * Full rebuild for one widget id. updateAppWidget replaces every earlier view action, so
   * content, style, click and dealWidgetOverDue must all be set before it. dealWidgetOverDue runs
   * after the styling calls, so any change it makes to the same views is applied last. The NEW_DAY
   * alarm is scheduled once the views are in place.
   */
  override fun updateWidgetByWidgetCustomBean(
    context: Context,
    widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int
  ) {
    super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
    val views = RemoteViews(context.packageName, R.layout.worker_calendar_big_widget)
    initDataWidgetView(views)
    loadWidgetByConfig(views,widgetCustomBean)
    //添加点击事件
    clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
    dealWidgetOverDue(context,appWidgetId, views, WorkerCalendarBigWidget::class.java)
    appWidgetManager.updateAppWidget(appWidgetId, views)
    //进入新的一天刷新
    setAlarmTask(context, appWidgetId, WorkerCalendarBigWidget::class.java, NEW_DAY)
  }

  /**
   * Fills the day-dependent content from the device's current date. DAY_OF_WEEK runs from 1
   * (Sunday) to 7 (Saturday). On weekdays the five slots cover Monday to Friday, and on weekends
   * Wednesday to Sunday, so the current day always falls inside the window.
   */
  private fun initDataWidgetView(remoteViews: RemoteViews) {
    val calendar = Calendar.getInstance()
    val week: Int = calendar.get(Calendar.DAY_OF_WEEK)

    //距离周五还有xxx
    var fridayInfo = ""
    when (week) {
      Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY -> {
        // Monday is 2, giving 6 - 2 = 4 days, and Thursday is 5, giving 1.
        fridayInfo = "距离周五，还有${6 - week}天"
      }
      Calendar.FRIDAY -> {
        fridayInfo = "今天周五啦"
      }
      Calendar.SATURDAY, Calendar.SUNDAY -> {
        fridayInfo = "假期快乐"
      }
    }

    remoteViews.setTextViewText(R.id.tv_state_info, fridayInfo)

    // The slot images follow the same window as the labels below: Monday to Friday on weekdays,
    // shifted to Wednesday to Sunday on weekends.
    when (week) {
      Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY -> {
        remoteViews.setImageViewResource(R.id.image_01, R.mipmap.worker_monday)
        remoteViews.setImageViewResource(R.id.image_02, R.mipmap.worker_tuesday)
        remoteViews.setImageViewResource(R.id.image_03, R.mipmap.worker_wednesday)
        remoteViews.setImageViewResource(R.id.image_04, R.mipmap.worker_thursday)
        remoteViews.setImageViewResource(R.id.image_05, R.mipmap.worker_friday)
      }
      Calendar.SATURDAY, Calendar.SUNDAY -> {
        remoteViews.setImageViewResource(R.id.image_01, R.mipmap.worker_wednesday)
        remoteViews.setImageViewResource(R.id.image_02, R.mipmap.worker_thursday)
        remoteViews.setImageViewResource(R.id.image_03, R.mipmap.worker_friday)
        remoteViews.setImageViewResource(R.id.image_04, R.mipmap.worker_saturday)
        remoteViews.setImageViewResource(R.id.image_05, R.mipmap.worker_sunday)
      }
    }

    //  1周日 2周一 3周二 4周三 5周四 6周五 7周六
    when (week) {
      // Each slot has a full text view and an _alpha twin, and exactly one slot shows its full
      // view while the others show their twin. Every branch sets all ten views because a partial
      // update keeps the visibility set earlier, so yesterday's highlight must be cleared
      // explicitly.
      Calendar.MONDAY -> {//完全显示 周一
        remoteViews.setViewVisibility(R.id.text_01, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_01_alpha, View.GONE)
        remoteViews.setViewVisibility(R.id.text_02, View.GONE)
        remoteViews.setViewVisibility(R.id.text_02_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_03, View.GONE)
        remoteViews.setViewVisibility(R.id.text_03_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_04, View.GONE)
        remoteViews.setViewVisibility(R.id.text_04_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_05, View.GONE)
        remoteViews.setViewVisibility(R.id.text_05_alpha, View.VISIBLE)
      }
      Calendar.TUESDAY -> {
        remoteViews.setViewVisibility(R.id.text_01, View.GONE)
        remoteViews.setViewVisibility(R.id.text_01_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_02, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_02_alpha, View.GONE)
        remoteViews.setViewVisibility(R.id.text_03, View.GONE)
        remoteViews.setViewVisibility(R.id.text_03_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_04, View.GONE)
        remoteViews.setViewVisibility(R.id.text_04_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_05, View.GONE)
        remoteViews.setViewVisibility(R.id.text_05_alpha, View.VISIBLE)
      }
      Calendar.WEDNESDAY -> {
        remoteViews.setViewVisibility(R.id.text_01, View.GONE)
        remoteViews.setViewVisibility(R.id.text_01_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_02, View.GONE)
        remoteViews.setViewVisibility(R.id.text_02_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_03, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_03_alpha, View.GONE)
        remoteViews.setViewVisibility(R.id.text_04, View.GONE)
        remoteViews.setViewVisibility(R.id.text_04_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_05, View.GONE)
        remoteViews.setViewVisibility(R.id.text_05_alpha, View.VISIBLE)
      }
      Calendar.THURSDAY -> {
        remoteViews.setViewVisibility(R.id.text_01, View.GONE)
        remoteViews.setViewVisibility(R.id.text_01_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_02, View.GONE)
        remoteViews.setViewVisibility(R.id.text_02_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_03, View.GONE)
        remoteViews.setViewVisibility(R.id.text_03_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_04, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_04_alpha, View.GONE)
        remoteViews.setViewVisibility(R.id.text_05, View.GONE)
        remoteViews.setViewVisibility(R.id.text_05_alpha, View.VISIBLE)
      }
      // Friday and Sunday share slot 5 because Friday ends the weekday window and Sunday ends the
      // weekend window.
      Calendar.FRIDAY, Calendar.SUNDAY -> {
        remoteViews.setViewVisibility(R.id.text_01, View.GONE)
        remoteViews.setViewVisibility(R.id.text_01_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_02, View.GONE)
        remoteViews.setViewVisibility(R.id.text_02_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_03, View.GONE)
        remoteViews.setViewVisibility(R.id.text_03_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_04, View.GONE)
        remoteViews.setViewVisibility(R.id.text_04_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_05, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_05_alpha, View.GONE)
      }
      // Saturday is slot 4 in the Wednesday to Sunday window.
      Calendar.SATURDAY -> {
        remoteViews.setViewVisibility(R.id.text_01, View.GONE)
        remoteViews.setViewVisibility(R.id.text_01_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_02, View.GONE)
        remoteViews.setViewVisibility(R.id.text_02_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_03, View.GONE)
        remoteViews.setViewVisibility(R.id.text_03_alpha, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_04, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.text_04_alpha, View.GONE)
        remoteViews.setViewVisibility(R.id.text_05, View.GONE)
        remoteViews.setViewVisibility(R.id.text_05_alpha, View.VISIBLE)
      }
    }

    // Labels for the five slots, using the same window as the images.
    var weekText = arrayOf<String>()
    when (week) {
      Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY -> {
        weekText = arrayOf("周一", "周二", "周三", "周四", "周五")
      }
      Calendar.SATURDAY, Calendar.SUNDAY -> {
        weekText = arrayOf("周三", "周四", "周五", "周六", "周日")
      }
    }
    // dateArrayOfWeek is a top-level property from the bean package, and its entries are paired
    // with the labels by index.
    val dateArrayOfWeek = dateArrayOfWeek
    // Guards the fixed indexes 0 to 4. If either array is not five long, no label text is set and
    // the views keep whatever text they had before.
    if (weekText.size == 5 && dateArrayOfWeek.size == 5) {
      // Each slot shows its label on the first line and its date on the second.
      remoteViews.setTextViewText(R.id.text_01, "${weekText[0]}\n${dateArrayOfWeek[0]}")
      remoteViews.setTextViewText(R.id.text_02, "${weekText[1]}\n${dateArrayOfWeek[1]}")
      remoteViews.setTextViewText(R.id.text_03, "${weekText[2]}\n${dateArrayOfWeek[2]}")
      remoteViews.setTextViewText(R.id.text_04, "${weekText[3]}\n${dateArrayOfWeek[3]}")
      remoteViews.setTextViewText(R.id.text_05, "${weekText[4]}\n${dateArrayOfWeek[4]}")

      // The twins get identical text, so only their visibility tells them apart.
      remoteViews.setTextViewText(R.id.text_01_alpha, "${weekText[0]}\n${dateArrayOfWeek[0]}")
      remoteViews.setTextViewText(R.id.text_02_alpha, "${weekText[1]}\n${dateArrayOfWeek[1]}")
      remoteViews.setTextViewText(R.id.text_03_alpha, "${weekText[2]}\n${dateArrayOfWeek[2]}")
      remoteViews.setTextViewText(R.id.text_04_alpha, "${weekText[3]}\n${dateArrayOfWeek[3]}")
      remoteViews.setTextViewText(R.id.text_05_alpha, "${weekText[4]}\n${dateArrayOfWeek[4]}")
    }
  }

  /**
   * Applies the user's font color to the state line and to all ten slot views, both full and twin,
   * so every slot has that color whichever view is visible. It then sets the background on
   * image_bg.
   */
  private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
    //更改样式
    views.setTextColor(R.id.tv_state_info, widgetCustomBean.fontColor)
    views.setTextColor(R.id.text_01, widgetCustomBean.fontColor)
    views.setTextColor(R.id.text_02, widgetCustomBean.fontColor)
    views.setTextColor(R.id.text_03, widgetCustomBean.fontColor)
    views.setTextColor(R.id.text_04, widgetCustomBean.fontColor)
    views.setTextColor(R.id.text_05, widgetCustomBean.fontColor)

    views.setTextColor(R.id.text_01_alpha, widgetCustomBean.fontColor)
    views.setTextColor(R.id.text_02_alpha, widgetCustomBean.fontColor)
    views.setTextColor(R.id.text_03_alpha, widgetCustomBean.fontColor)
    views.setTextColor(R.id.text_04_alpha, widgetCustomBean.fontColor)
    views.setTextColor(R.id.text_05_alpha, widgetCustomBean.fontColor)

    //背景
    bgBigBitmapOrTransparent(views, R.id.image_bg, widgetCustomBean)
  }
}
