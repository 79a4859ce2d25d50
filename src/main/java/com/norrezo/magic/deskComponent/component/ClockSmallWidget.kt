/*
 * Drives a small clock widget showing the time, a week line, a date and a lunar date, styled from
 * a WidgetCustomBean. updateWidgetByWidgetCustomBean does the full refresh. It sets the lunar
 * text, visibility, colors, click action and overdue state on one RemoteViews, replaces the widget
 * with it, and then calls setAlarmTask with NEW_DAY. The NEW_DAY branch of onReceive recomputes
 * only the lunar text, and the user-info branch only reruns dealWidgetOverDue. Both send partial
 * updates, so the rest of the styling survives.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.LunarCalender
import java.util.Calendar

class ClockSmallWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // super runs before the action checks, so whatever the base class does for this intent
        // happens ahead of the partial updates here.
        super.onReceive(context, intent)
        if (intent.action == NEW_DAY){
            val appWidgetId=intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val rv = RemoteViews(context.packageName, R.layout.clock_small_widget)
            val calendar: Calendar = Calendar.getInstance()
            val year: Int = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so in December it gives 11 and 12 is what reaches
            // getLunarString.
            val month = calendar.get(Calendar.MONTH) + 1
            val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
            val getLunarString = LunarCalender().getLunarString(year, month, day)

            rv.setTextViewText(R.id.tv_lunar,getLunarString)
            val appWidgetManager=AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv)
        }else if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            val appWidgetId=intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val rv = RemoteViews(context.packageName, R.layout.clock_small_widget)
            // On this broadcast, only the overdue state is sent, as a partial update.
            dealWidgetOverDue(context,appWidgetId ,rv,this::class.java)
            val appWidgetManager=AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv)

        }
    }

    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        // This RemoteViews replaces the whole widget at updateAppWidget. Every setting made in
        // this method must be applied to it before that call, or it is lost.
        val rv = RemoteViews(context.packageName, R.layout.clock_small_widget)
        val calendar = Calendar.getInstance()
        val year: Int = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val getLunarString = LunarCalender().getLunarString(year, month, day)
        rv.setTextViewText(R.id.tv_lunar,getLunarString)
        //字体颜色
        loadWidgetByConfig(rv,widgetCustomBean)
        //点击事件处理
        clickToWidgetCustomActivity(context,rv,widgetCustomBean,appWidgetId)
        //是否到期处理
        dealWidgetOverDue(context,appWidgetId,rv,this::class.java)
        // 交给AppWidgetManager更新小组件
        appWidgetManager.updateAppWidget(appWidgetId, rv)

        //设置定时任务刷新
        setAlarmTask(context,appWidgetId,this::class.java, NEW_DAY)

    }

    private fun loadWidgetByConfig(rv: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // Only 12 and 24 switch the clocks; any other value keeps the layout's default visibility.
        if (widgetCustomBean.timeFormat==12){
            rv.setViewVisibility(R.id.tc_time_12,View.VISIBLE)
            rv.setViewVisibility(R.id.tc_time_24,View.GONE)
        }else if (widgetCustomBean.timeFormat==24){
            rv.setViewVisibility(R.id.tc_time_12,View.GONE)
            rv.setViewVisibility(R.id.tc_time_24,View.VISIBLE)
        }
        rv.setTextColor(R.id.tc_time_12,widgetCustomBean.fontColor)
        rv.setTextColor(R.id.tc_time_24,widgetCustomBean.fontColor)
        // Unlike the large clock, this layout also has a week text, and it gets the font color
        // along with both clocks, the date and the lunar line.
        rv.setTextColor(R.id.week,widgetCustomBean.fontColor)
        rv.setTextColor(R.id.dateText,widgetCustomBean.fontColor)
        rv.setTextColor(R.id.tv_lunar,widgetCustomBean.fontColor)
        bgSmallBitmapOrTransparent(rv,R.id.iv_bg_img,widgetCustomBean)
    }


}
