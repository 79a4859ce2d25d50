/*
 * Draws a flip-style clock. Each full update sets the lunar date, the AM/PM labels and the font
 * colors, and binds the hour and minute flippers to their two RemoteViewsService adapters. It also
 * schedules two runnables on the WidgetData handler. They advance the flippers at the next full
 * hour and minute, then every hour and every minute. Both runnables live in the WidgetData
 * singleton, so one pair serves every clock listed by flipClockIds, and they share the companion
 * child indexes. onDisabled cancels and clears both runnables. onReceive answers the NEW_DAY and
 * user-info broadcasts with partial updates.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.bean.bgBigBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.LunarCalender
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FlipPageClockWidget : BaseAppWidgetProvider() {
    companion object {
        /**
         * Process-wide flipper positions. Each full update resets them to 0 and each tick raises
         * one of them by one, and every placed clock gets the same value.
         */
        var hourChildIndex = 0
        var minChildIndex = 0

        /**
         * Placed flip clocks are hosted by AppWidget2x4, not by this class, so their ids come from
         * the saved widget list.
         */
        private fun flipClockIds(context: Context): List<Int> =
            CacheConfig.read<WidgetCustomBean>(context, CacheConfig.MY_WIDGET_LIST)
                ?.filter { it.widgetType == "009" && it.widgetId != 0 && it.widgetId != -1 }
                ?.map { it.widgetId } ?: emptyList()
    }

    /**
     * Both branches send partial updates, so views not set here keep what the last full update
     * gave them. A missing widget id extra falls back to 0.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (NEW_DAY == action) {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.flip_page_clock_widget)
            val date = Calendar.getInstance()
            val year = date.get(Calendar.YEAR)
            val month = date.get(Calendar.MONTH) + 1
            val day = date.get(Calendar.DAY_OF_MONTH)
            val lunarSolar = LunarCalender()
            val lunarText = lunarSolar.getLunarString(year, month, day)
            views.setTextViewText(R.id.tv_lunar, lunarText)
            // On a new day the labels go back to AM on top and PM below, whatever the current hour
            // is.
            views.setTextViewText(R.id.text_up, "AM")
            views.setTextViewText(R.id.text_down, "PM")
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        } else if ("com.norrezo.USER_INFO_CHANGE" == action) {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.flip_page_clock_widget)
            // Only the overdue handling runs again for this id; the time views, lunar text and
            // colors stay as they were.
            dealWidgetOverDue(context, appWidgetId, views, this.javaClass)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Rebuilds the whole layout for one id and restarts the shared flip timers. It ends with a
     * full updateAppWidget, so that widget loses any view state not set here.
     */
    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.flip_page_clock_widget)
        //设置时间
        val date = Calendar.getInstance()
        val year = date.get(Calendar.YEAR)
        val month = date.get(Calendar.MONTH) + 1
        val day = date.get(Calendar.DAY_OF_MONTH)
        val lunarSolar = LunarCalender()
        val lunarText = lunarSolar.getLunarString(year, month, day)
        views.setTextViewText(R.id.tv_lunar, lunarText)

        views.setTextColor(R.id.tv_lunar, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_date, widgetCustomBean.fontColor)
        views.setTextColor(R.id.text_up, widgetCustomBean.fontColor)
        views.setTextColor(R.id.text_down, widgetCustomBean.fontColor)
        // The time is read as a 24-hour HH:mm:ss string in the default zone. If the split does not
        // give exactly three parts, the AM/PM labels, flippers and timers are left untouched.
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        timeFormat.timeZone = TimeZone.getDefault()
        val nowTime = timeFormat.format(Date(System.currentTimeMillis()))
        Log.e(TAG, "bindCustomVH: nowTime = $nowTime")
        val array = nowTime.split(":")
        if (array.size == 3) {
            val hour = array[0]
            val minute = array[1]
            val second = array[2]
            // Hours 12 to 23 put PM on top: 14 gives PM over AM, and 09 gives AM over PM.
            if (hour.toInt() > 11) {
                views.setTextViewText(R.id.text_up, "PM")
                views.setTextViewText(R.id.text_down, "AM")
            } else {
                views.setTextViewText(R.id.text_up, "AM")
                views.setTextViewText(R.id.text_down, "PM")
            }
            // This sends the shared counter back to the first item for every clock, even while a
            // tick chain is already running.
            hourChildIndex = 0
            // Built only on the first call. The runnable flips every instance, so later calls
            // reuse it.
            if (WidgetData.getInstance().hourFlippingRunnable == null) {
                val appContext = context.applicationContext
                WidgetData.getInstance().hourFlippingRunnable = Runnable {
                    hourChildIndex++
                    val flipViews = RemoteViews(appContext.packageName, R.layout.flip_page_clock_widget)
                    flipViews.setDisplayedChild(R.id.avf_hour, hourChildIndex)
                    flipClockIds(appContext).forEach { appWidgetManager.partiallyUpdateAppWidget(it, flipViews) }
                    // Reposts through the field rather than itself, so nulling the field in
                    // onDisabled stops any further repost.
                    WidgetData.getInstance().hourFlippingRunnable?.let {
                        WidgetData.getInstance().mHandler.postDelayed(it, 1000 * 60 * 60L)
                    }
                }
            }
            // Delay to the next full hour. At 14:25:10, delayTime is 35 and delaySecTime is 10, so
            // the post waits (35*60 - 10)*1000 = 2,090,000 ms and fires at 15:00:00.
            val delayTime = 60 - minute.toInt()
            val delaySecTime = second.toInt()
            // Makes the bound hour factory reload its list through onDataSetChanged; the adapter
            // intent then carries the current timeFormat and fontColor.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.avf_hour)
            views.setRemoteAdapter(R.id.avf_hour, Intent(context, FlipPageClockWidgetHourSetService::class.java).putExtra("timeFormat", widgetCustomBean.timeFormat).putExtra("fontColor", widgetCustomBean.fontColor))
            if (delayTime == 0) {
                WidgetData.getInstance().hourFlippingRunnable?.let {
                    WidgetData.getInstance().mHandler.postDelayed(it, 1000 * 60 * 60L)
                }
            } else {
                WidgetData.getInstance().hourFlippingRunnable?.let {
                    // Removing first drops any post left pending by an earlier update. Repeated
                    // updates then keep one pending hour tick instead of stacked chains that would
                    // advance the index several times an hour.
                    WidgetData.getInstance().mHandler.removeCallbacks(it)
                    WidgetData.getInstance().mHandler.postDelayed(it, ((delayTime * 60) - delaySecTime) * 1000L)
                }
            }
            views.setDisplayedChild(R.id.avf_hour, hourChildIndex)

            minChildIndex = 0
            // Built once and shared like the hour runnable; after the first boundary it reposts
            // itself every 60 s through the field.
            if (WidgetData.getInstance().minFlippingRunnable == null) {
                val appContext = context.applicationContext
                WidgetData.getInstance().minFlippingRunnable = Runnable {
                    Log.e(TAG, "bind 111: 开始计时")
                    minChildIndex++
                    Log.e(TAG, "updateWidgetByWidgetCustomBean: $minChildIndex")
                    val flipViews = RemoteViews(appContext.packageName, R.layout.flip_page_clock_widget)
                    flipViews.setDisplayedChild(R.id.avf_min, minChildIndex)
                    flipClockIds(appContext).forEach { appWidgetManager.partiallyUpdateAppWidget(it, flipViews) }
                    WidgetData.getInstance().minFlippingRunnable?.let {
                        WidgetData.getInstance().mHandler.postDelayed(it, 1000 * 60L)
                    }
                }
            }
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.avf_min)
            val intent = Intent(context, FlipPageClockWidgetMinuteSetService::class.java).putExtra("fontColor", widgetCustomBean.fontColor)
            views.setRemoteAdapter(R.id.avf_min, intent)
            // Delay to the next full minute: at second 10 the post waits 50*1000 ms, and the
            // runnable then repeats every 60 s.
            val delaySecTimeMin = 60 - second.toInt()
            if (delaySecTimeMin == 0) {
                WidgetData.getInstance().minFlippingRunnable?.let {
                    WidgetData.getInstance().mHandler.postDelayed(it, 1000 * 60L)
                }
            } else {
                WidgetData.getInstance().minFlippingRunnable?.let {
                    // Same single-pending-post rule as for the hour tick.
                    WidgetData.getInstance().mHandler.removeCallbacks(it)
                    WidgetData.getInstance().mHandler.postDelayed(it, (delaySecTimeMin.toLong()) * 1000L)
                }

            }
            views.setDisplayedChild(R.id.avf_min, minChildIndex)
        }
        views.bgBigBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, views, this.javaClass)
        // The full update replaces the widget's views; the ticks later send only setDisplayedChild
        // changes as partial updates.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // Hands this class and the NEW_DAY action, which onReceive handles, to the base class
        // alarm helper for this id.
        setAlarmTask(context, appWidgetId, FlipPageClockWidget::class.java, NEW_DAY)
    }

    /**
     * The framework calls this when the last widget of this provider is removed. With both fields
     * null, a tick already running does not repost, and the next update builds new runnables.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WidgetData.getInstance().minFlippingRunnable?.let { WidgetData.getInstance().mHandler.removeCallbacks(it) }
        WidgetData.getInstance().hourFlippingRunnable?.let { WidgetData.getInstance().mHandler.removeCallbacks(it) }
        WidgetData.getInstance().minFlippingRunnable = null
        WidgetData.getInstance().hourFlippingRunnable = null
    }
}
