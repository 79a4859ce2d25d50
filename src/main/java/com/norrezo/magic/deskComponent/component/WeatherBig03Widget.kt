/*
 * Renders a large home-screen weather widget with the configured font colour and background, the
 * city, the current weather and temperature, and forecasts for the next four hours. A
 * configuration change comes through updateWidgetByWidgetCustomBean, which saves the city code
 * under "cityCode_<id>", draws the styled views with a full update and schedules a NEW_DAY alarm.
 * onReceive later reads that saved code back to refresh the widget. Weather is loaded on a
 * coroutine that reuses cached data while the last successful fetch is under two hours old,
 * tracked under "updateAPIInfo_<id>". Refresh runnables and their handler live on the shared
 * WidgetData singleton.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.HourBean
import com.norrezo.magic.deskComponent.bean.WeatherInfo
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.bean.bgBigBitmapOrTransparent
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.WeatherUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WeatherBig03Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // The base provider sees every broadcast first; only the two custom actions below get
        // extra handling here.
        super.onReceive(context, intent)
        when (intent.action) {
            "com.norrezo.USER_INFO_CHANGE" -> {
                //用户信息变更
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                // A fresh layout holds only the changes made below, and the partial update applies
                // just those, leaving the rest of the widget as it is.
                val mRemoteView1 = RemoteViews(context.packageName, R.layout.widget_weather_big_03)
                dealWidgetOverDue(context, appWidgetId, mRemoteView1, WeatherBig03Widget::class.java)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, mRemoteView1)
            }
            NEW_DAY -> {
                //新的一天来临
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val mRemoteView1 = RemoteViews(context.packageName, R.layout.widget_weather_big_03)
                // Reads back the city code saved per widget id in updateWidgetByWidgetCustomBean;
                // if it is null or empty, loadWeatherInfoToWidget returns without loading
                // anything.
                loadWeatherInfoToWidget(
                    context,
                    mRemoteView1,
                    SharedPreferencesHelper(context, "weather_data").getString("cityCode_$appWidgetId"),
                    appWidgetId
                )
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, mRemoteView1)
            }
        }
    }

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
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_weather_big_03)
        SharedPreferencesHelper(context, "weather_data")
            .putString("cityCode_$appWidgetId", widgetCustomBean.citycode?:"")
        // Starts the asynchronous weather load and sets the text colours and background; click
        // handling and the overdue state are added to the same views before the full update.
        loadWidgetByConfig(context, remoteViews, widgetCustomBean, appWidgetId)
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(
            context,
            appWidgetId,
            remoteViews,
            WeatherBig03Widget::class.java
        )
        // A full update replaces the widget's whole view state with these views, so every styling
        // step must be applied to remoteViews before this call.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // The alarm delivers NEW_DAY, which onReceive handles by reloading the weather from the
        // saved city code.
        setAlarmTask(context, appWidgetId, WeatherBig03Widget::class.java, NEW_DAY)//开启新一天定时任务
    }

    /**
     * 根据配置渲染桌面组件
     */
    private fun loadWidgetByConfig(
        context: Context,
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
        appWidgetId: Int
    ) {
        // The weather coroutine applies its own views, so the colours set below do not travel with
        // it; its partial update leaves them in place.
        loadWeatherInfoToWidget(context, remoteViews, widgetCustomBean.citycode, appWidgetId)
        //设置日期、天气、气温、小时文字颜色
        remoteViews.setTextColor(R.id.tv_date_week, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_weather, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_temperature, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_time_01, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_temperature_01, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_time_02, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_temperature_02, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_time_03, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_temperature_03, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_time_04, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_temperature_04, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_city, widgetCustomBean.fontColor)
        //加载组件背景
        remoteViews.bgBigBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }

    /**
     * 动态加载天气数据
     */
    internal fun loadWeatherInfoToWidget(
        context: Context,
        remoteViews: RemoteViews,
        cityCode: String?,
        appWidgetId: Int
    ) {
        // With no city code there is nothing to fetch, and no partial update is sent.
        if (cityCode.isNullOrEmpty())
            return
        // Runs asynchronously, so this method returns before the weather is set. The caller's own
        // updateAppWidget shows the views without weather first, and this coroutine fills its own
        // views and applies them as a partial update when done.
        GlobalScope.launch {
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_weather_big_03)
            //判断是否超过2小时,超过就重新联网拉取天气数据，否则从缓存中拿数据
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "weather_data")
            // The default of 0 makes the first call for a widget always go to the network, because
            // the elapsed time is then far above two hours.
            val lastUpdateTime =
                sharedPreferencesHelper.getLong("updateAPIInfo_$appWidgetId", 0L)
            val currentTime = System.currentTimeMillis()
            // 2 × 60 × 60 × 1000 = 7,200,000 ms.
            val refreshInterval = 2 * 60 * 60 * 1000L // 2小时的毫秒数
            // Example: last fetch at 10:00 and now 11:30 gives 5,400,000 ms, which is within the
            // limit, so the cache is used (flag false); at 12:01 the elapsed time passes 7,200,000
            // and the network is used (flag true).
            val weatherInfo: WeatherInfo? = if (currentTime - lastUpdateTime <= refreshInterval) {
                //2小时内 从缓存中拿数据
                WeatherUtils.getWeatherInfoByCity(context, cityCode, false)
            } else {
                //联网拉取新数据，拉取成功才更新时间
                val newWeatherInfo =
                    WeatherUtils.getWeatherInfoByCity(context, cityCode, true)
                // A failed fetch leaves the timestamp unchanged, so the next call tries the
                // network again rather than waiting two hours.
                if (newWeatherInfo != null) {
                    //新数据拉取成功后才更新缓存时间
                    sharedPreferencesHelper.putLong("updateAPIInfo_$appWidgetId", System.currentTimeMillis())
                }
                //拉取失败时为null
                newWeatherInfo
            }
            // When no data is available, none of the fields are set, and the partial update below
            // carries no changes.
            if (weatherInfo != null) {
                remoteViews.setTextViewText(R.id.tv_city, weatherInfo.city)
                remoteViews.setTextViewText(R.id.tv_weather, weatherInfo.weather)
                //单字天气描述前补空格
                if (weatherInfo.weather.length == 1) {
                    remoteViews.setTextViewText(R.id.tv_desc, "  " + weatherInfo.weather)
                } else {
                    remoteViews.setTextViewText(R.id.tv_desc, weatherInfo.weather)
                }
                // The decimal part is cut off, not rounded: "23.7" becomes "23°" and "-0.5"
                // becomes "-0°".
                if (weatherInfo.temp.contains(".")) {
                    val i = weatherInfo.temp.indexOf(".")
                    val substring = weatherInfo.temp.substring(0, i)
                    remoteViews.setTextViewText(R.id.tv_temperature, "$substring°")
                } else {
                    remoteViews.setTextViewText(R.id.tv_temperature, weatherInfo.temp + "°")
                }
                //***************************以下是每分钟更新下布局的任务
                if (WidgetData.getInstance().minFlippingRunnable == null) {
                    // Once posted, it reloads the weather and then posts itself again after 60,000
                    // ms for as long as the field is non-null; setting the field to null ends the
                    // chain.
                    WidgetData.getInstance().minFlippingRunnable = Runnable {
                        loadWeatherInfoToWidget(context, remoteViews, cityCode, appWidgetId)
                        WidgetData.getInstance().minFlippingRunnable?.let {
                            WidgetData.getInstance().mHandler.postDelayed(
                                it,
                                (60 * 1000).toLong()
                            )
                        }
                    }
                }
                //***************************以上是每分钟更新下布局的任务
                //***************************以下是整点更新未来小时的天气任务
                //检查当前时间的小时分钟数，方便筛选优先+1小时后的天气数据
                val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                sdf.timeZone = TimeZone.getDefault()
                var hms = sdf.format(Date(System.currentTimeMillis()))
                val time = hms.split(":")
                // Any parse failure below, such as a non-numeric hour, is caught and ignored, so
                // the four hourly slots keep their old values.
                try {
                    val arrayList = ArrayList<HourBean>()
                    if (time.size == 3) {
                        val h = time[0].toInt()
                        // min counts the minutes left until the next hour, before seconds are
                        // taken off.
                        val min = 60 - time[1].toInt()
                        val s = time[2].toInt()
                        //一共24组小时的天气数据，防止实际数据不够导致数组异常
                        if (weatherInfo.hourly.size == 24) {
                            WidgetData.getInstance().hourFlippingRunnable?.let {
                                // Seconds until the next full hour: at 14:25:10, min is 35, so 35
                                // × 60 − 10 = 2090 s, which lands on 15:00:00; at 14:00:00 it
                                // gives 3600 s.
                                val tempTime = min * 60 - s
                                // The runnable is only rescheduled when one already exists, and
                                // removing its pending post first keeps at most one post queued.
                                WidgetData.getInstance().mHandler.removeCallbacks(it)
                                WidgetData.getInstance().mHandler.postDelayed(it, (tempTime * 1000).toLong())
                            }
                            //把未来的小时天气数据装入数据源
                            for (hourBean in weatherInfo.hourly) {
                                // Entries whose time does not split into exactly two parts are
                                // skipped.
                                val timeTemp = hourBean.time.split(":")
                                if (timeTemp.size == 2) {
                                    // Only the next four hours count. At 14:xx the entries for
                                    // 15, 16, 17 and 18 are taken; after 20:00 they wrap past
                                    // midnight.
                                    if ((timeTemp[0].toInt() - h + 24) % 24 in 1..4) {
                                        // At most four entries are kept, and the loop stops once
                                        // four have been collected.
                                        if (arrayList.size < 4) {
                                            arrayList.add(hourBean)
                                        }
                                    }
                                    //已取满4条则结束
                                    if (arrayList.size > 3) {
                                        break
                                    }
                                }
                            }
                            // Sorting by hours ahead of now keeps the display in time order
                            // whatever order the source list uses: at 22:xx the order is 23, 0, 1,
                            // 2.
                            arrayList.sortBy { (it.time.split(":")[0].toInt() - h + 24) % 24 }
                        }
                    }
                    // Fewer than four matches leaves all four slots untouched in this update.
                    if (arrayList.size == 4) {
                        for (i in arrayList.indices) {
                            val hourBean: HourBean = arrayList[i]
                            // The bean is changed in place: "15:00" becomes "15点", and "09:00"
                            // becomes "9点" because toInt drops the leading zero.
                            hourBean.time =
                                hourBean.time.split(":")[0].toInt().toString() + "点"
                            // List index 0 to 3 fills slot 01 to 04, so the nearest hour appears
                            // first.
                            when (i) {
                                0 -> {
                                    remoteViews.setTextViewText(R.id.tv_time_01, hourBean.time)
                                    remoteViews.setWeatherImg(
                                        R.id.iv_image_01,
                                        hourBean.img
                                    )
                                    remoteViews.setTextViewText(
                                        R.id.tv_temperature_01,
                                        "${hourBean.temp}°"
                                    )
                                }
                                1 -> {
                                    remoteViews.setTextViewText(R.id.tv_time_02, hourBean.time)
                                    remoteViews.setWeatherImg(
                                        R.id.iv_image_02,
                                        hourBean.img
                                    )
                                    remoteViews.setTextViewText(
                                        R.id.tv_temperature_02,
                                        "${hourBean.temp}°"
                                    )
                                }
                                2 -> {
                                    remoteViews.setTextViewText(R.id.tv_time_03, hourBean.time)
                                    remoteViews.setWeatherImg(
                                        R.id.iv_image_03,
                                        hourBean.img
                                    )
                                    remoteViews.setTextViewText(
                                        R.id.tv_temperature_03,
                                        "${hourBean.temp}°"
                                    )
                                }
                                3 -> {
                                    remoteViews.setTextViewText(R.id.tv_time_04, hourBean.time)
                                    remoteViews.setWeatherImg(
                                        R.id.iv_image_04,
                                        hourBean.img
                                    )
                                    remoteViews.setTextViewText(
                                        R.id.tv_temperature_04,
                                        "${hourBean.temp}°"
                                    )
                                }
                            }
                        }
                    }
                } catch (_: java.lang.Exception) {

                }
                //***************************以上是整点更新未来小时的天气任务
            }
            // A partial update, so the colours, background and click action already on the widget
            // are kept.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

}
