/*
 * Keeps a home-screen anniversary widget showing an event caption, a day count and a month and day
 * for the configured date. updateWidgetByWidgetCustomBean draws everything from a
 * WidgetCustomBean. It also stores the date and the isContentSelectDay flag in the
 * anniversary_data preferences, keyed by widget id, and then schedules a NEW_DAY alarm. When that
 * broadcast reaches onReceive, only the day count is recomputed from the stored values and merged
 * in with a partial update, so the setup call must have run first for each widget. A
 * USER_INFO_CHANGE broadcast reapplies only the overdue handling.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.add0toHead
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.getDaysBetweenDates
import com.norrezo.magic.util.SharedPreferencesHelper

/**
 * 小部件API实现
 */
class Anniversary07Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (action == "com.norrezo.USER_INFO_CHANGE") {
            // A missing appWidgetId extra yields 0.
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            // This fresh RemoteViews holds only the changes set below. partiallyUpdateAppWidget
            // merges them into the shown widget, keeping text, colours and click targets from the
            // last full update.
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_anniversary_07)
            dealWidgetOverDue(context, appWidgetId, remoteViews, Anniversary07Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (NEW_DAY == action) {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_anniversary_07)

            // Reads the values written by updateWidgetByWidgetCustomBean under the same per-widget
            // keys, so nothing is written to them until that call has run for this widget.
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
            val selectDate = sharedPreferencesHelper.getString("date_$appWidgetId")
            val isContentSelectDay =
                sharedPreferencesHelper.getBoolean("isContentSelectDay_$appWidgetId")
            //计算天数
            try {
                var startDay = getDaysBetweenDates(selectDate)
                // Adds one when the flag is set, matching loadWidgetByConfig: a count of 10 from
                // getDaysBetweenDates shows as 11.
                if (isContentSelectDay) {
                    startDay += 1
                }
                remoteViews.setTextViewText(R.id.tv_day_count, "$startDay")
            } catch (throwable: Throwable) {
                // Any throw while counting shows the placeholder rather than leaving the previous
                // number.
                remoteViews.setTextViewText(R.id.tv_day_count, "— —")
            }
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }


    /**
     * 根据bean实现小部件桌面的展示
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_anniversary_07)
        loadWidgetByConfig(context, remoteViews, widgetCustomBean)

        val sharedPreferencesHelper = SharedPreferencesHelper(context, "anniversary_data")
        // Persisted so the daily NEW_DAY refresh can recompute the count without the bean. A null
        // bean date is stored as an empty string.
        sharedPreferencesHelper.putString("date_$appWidgetId", widgetCustomBean.date ?: "")
        sharedPreferencesHelper.putBoolean("isContentSelectDay_$appWidgetId", widgetCustomBean.isContentSelectDay)

        // ----- 配置widget点击区域 ------
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        // 判断桌面组件是否过期
        dealWidgetOverDue(context, appWidgetId, remoteViews, Anniversary07Widget::class.java)
        // A full update replaces the whole view tree with the content, click target and overdue
        // state built above.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        //开启闹钟任务，按天刷新内容以免桌面呈现错误的数据
        setAlarmTask(context, appWidgetId, Anniversary07Widget::class.java, NEW_DAY)
    }

    /**
     * 按配置加载小部件内容
     */
    private fun loadWidgetByConfig(
        context: Context,
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
    ) {
        // Draws the bundled image as a rounded bitmap at its own width and height.
        val imgDiy = BitmapFactory.decodeResource(context.resources, R.mipmap.anniversary_07_img)!!
        remoteViews.setImageViewBitmap(
            R.id.iv_diy,
            imgDiy.createRoundedBitmap(imgDiy.width, imgDiy.height)
        )
        // The caption is the bean's copy text with a fixed suffix appended.
        remoteViews.setTextViewText(
            R.id.tv_event_name,
            "${widgetCustomBean.copy}已经"
        )
        // Without a date, the count shows the placeholder and the month and day fields are
        // blanked.
        if (null != widgetCustomBean.date) {
            try {
                val days = if (widgetCustomBean.isContentSelectDay) {
                    getDaysBetweenDates(widgetCustomBean.date!!) + 1
                } else {
                    getDaysBetweenDates(widgetCustomBean.date!!)
                }
                remoteViews.setTextViewText(R.id.tv_day_count, "${days}")
                // For a value shaped like yyyy-MM-dd, substring(5) drops the year and its dash,
                // leaving MM-dd, which splits into a month part and a day part. A value shorter
                // than five characters throws and lands in the catch.
                val date = widgetCustomBean.date!!.substring(5)
                val split = date.split("-")
                // Any other number of parts leaves the month and day views as the layout has them.
                if (split.size == 2) {
                    remoteViews.setTextViewText(
                        R.id.tv_event_date_month,
                        add0toHead(split[0])
                    )
                    remoteViews.setTextViewText(
                        R.id.tv_event_date_day,
                        add0toHead(split[1])
                    )
                }
            } catch (throwable: Throwable) {
                // The count may already be set when the date parsing throws, so it is overwritten
                // here as well.
                remoteViews.setTextViewText(R.id.tv_day_count, "— —")
                remoteViews.setTextViewText(R.id.tv_event_date_month, "")
                remoteViews.setTextViewText(R.id.tv_event_date_day, "")
            }
        } else {
            remoteViews.setTextViewText(R.id.tv_day_count, "— —")
            remoteViews.setTextViewText(R.id.tv_event_date_month, "")
            remoteViews.setTextViewText(R.id.tv_event_date_day, "")
        }
        // The same font colour goes to all four text views.
        remoteViews.setTextColor(
            R.id.tv_event_name,
            widgetCustomBean.fontColor
        )
        remoteViews.setTextColor(
            R.id.tv_day_count,
            widgetCustomBean.fontColor
        )
        remoteViews.setTextColor(
            R.id.tv_event_date_month,
            widgetCustomBean.fontColor
        )
        remoteViews.setTextColor(
            R.id.tv_event_date_day,
            widgetCustomBean.fontColor
        )

        // Background is applied last, after all text and colours.
        remoteViews.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
