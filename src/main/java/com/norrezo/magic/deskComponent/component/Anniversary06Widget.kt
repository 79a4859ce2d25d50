/*
 * Shows an anniversary day count with the month and day in separate views on a home-screen widget,
 * built from a WidgetCustomBean. updateWidgetByWidgetCustomBean draws the full view and saves the
 * date and plus-one flag per widget id in the "anniversary_data" preferences. It then schedules
 * NEW_DAY. When NEW_DAY arrives, onReceive recomputes only the count from those keys and merges it
 * in with a partial update. The month and day views keep what the last full update set.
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
import com.norrezo.magic.util.add0toHead
import com.norrezo.magic.util.getDaysBetweenDates

/**
 * 纪念日06  重要事件+日期+特大月份日期样式
 */
class Anniversary06Widget : BaseAppWidgetProvider() {
    /**
     * The widget id comes from the intent, or INVALID_APPWIDGET_ID if the extra is absent. Only
     * views set in each branch change, because partiallyUpdateAppWidget merges actions into the
     * current widget.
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
                val rv = RemoteViews(context.packageName, R.layout.widget_anniversary_06)
                dealWidgetOverDue(context, appWidgetId, rv, Anniversary06Widget::class.java)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, rv)
            }
            //日期变化
            NEW_DAY -> {
                val appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                )
                val rv = RemoteViews(context.packageName, R.layout.widget_anniversary_06)
                val spHelper = SharedPreferencesHelper(context, "anniversary_data")
                // These are the per-widget values saved by updateWidgetByWidgetCustomBean; a null
                // date was stored as "".
                val dateYYYYMMDD = spHelper.getString("date_$appWidgetId")
                val isContentSelectDay = spHelper.getBoolean("isContentSelectDay_$appWidgetId")
                try {
                    // With the flag set, the result of getDaysBetweenDates gets one added, so 10
                    // shows as "11". Any exception leaves "— —".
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
     * dealWidgetOverDue is added after the config so its actions win where they touch the same
     * views. updateAppWidget replaces the whole widget with this RemoteViews. setAlarmTask then
     * registers NEW_DAY for this class.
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
        val rv = RemoteViews(context.packageName, R.layout.widget_anniversary_06)
        //加载自定义数据
        loadWidgetByConfig(rv, widgetCustomBean)
        //保存自定义数据
        val spHelper = SharedPreferencesHelper(context, "anniversary_data")
        // The NEW_DAY branch reads back only these two keys, so any other setting needs a full
        // update to change.
        spHelper.putString("date_${appWidgetId}", widgetCustomBean.date ?: "")
        spHelper.putBoolean(
            "isContentSelectDay_${appWidgetId}",
            widgetCustomBean.isContentSelectDay
        )
        clickToWidgetCustomActivity(context, rv, widgetCustomBean, appWidgetId)
        //到期处理
        dealWidgetOverDue(context, appWidgetId, rv, Anniversary06Widget::class.java)
        //将小部件的最终效果呈现在桌面上
        appWidgetManager.updateAppWidget(appWidgetId, rv)
        //设置alarmManager按日期更新
        setAlarmTask(context, appWidgetId, Anniversary06Widget::class.java, NEW_DAY)
    }

    /**
     * A null date, or any exception in the count or the date split, shows "— —" and clears both
     * date views.
     */
    private fun loadWidgetByConfig(rv: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        rv.setTextViewText(R.id.tv_event_name, "${widgetCustomBean.copy}已经")
        if (widgetCustomBean.date != null) {
            try {
                rv.setTextViewText(
                    R.id.tv_day_count, "" + if (widgetCustomBean.isContentSelectDay) {
                        // If the count succeeds but the substring below throws, the catch
                        // overwrites the count with "— —".
                        getDaysBetweenDates(widgetCustomBean.date!!) + 1
                    } else {
                        getDaysBetweenDates(widgetCustomBean.date!!)
                    }
                )
                //计算输入日期特大日期
                val array = widgetCustomBean.date!!.substring(5).split("-")
                // With any other number of parts, the month and day views get no text from this
                // RemoteViews. After the full updateAppWidget they then show whatever the layout
                // holds.
                if (array.size == 2) {
                    // Each part is passed through add0toHead before it is shown.
                    rv.setTextViewText(R.id.tv_event_date_month, add0toHead(array[0]))
                    rv.setTextViewText(R.id.tv_event_date_day, add0toHead(array[1]))
                }
            } catch (e: Throwable) {
                rv.setTextViewText(R.id.tv_day_count, "— —")
                rv.setTextViewText(R.id.tv_event_date_month, "")
                rv.setTextViewText(R.id.tv_event_date_day, "")
            }
        } else {
            rv.setTextViewText(R.id.tv_day_count, "— —")
            rv.setTextViewText(R.id.tv_event_date_month, "")
            rv.setTextViewText(R.id.tv_event_date_day, "")
        }
        // Colours and background apply in every case, including the placeholder paths.
        rv.setTextColor(R.id.tv_event_name, widgetCustomBean.fontColor)
        rv.setTextColor(R.id.tv_day_count, widgetCustomBean.fontColor)
        rv.setTextColor(R.id.tv_event_date_month, widgetCustomBean.fontColor)
        rv.setTextColor(R.id.tv_event_date_day, widgetCustomBean.fontColor)
        rv.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
