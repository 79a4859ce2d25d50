/*
 * Shows weather, date and time on a large widget, with a background that is either the user's
 * choice or a picture matched to the current weather. A full update decides whether the weather
 * background applies and saves that flag and the city code per widget id in the weather_data
 * preferences. It then fills the views, pushes them and schedules NEW_DAY through setAlarmTask.
 * NEW_DAY has no bean, so it reads those saved values back and reloads only the weather. The
 * weather is fetched on a background coroutine that later pushes its own partial update.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.weather02BgMap
import com.norrezo.magic.deskComponent.bean.bgBigBitmapOrTransparent
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.WeatherUtils
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.dp2px

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherBig02Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.norrezo.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra("appWidgetId", 0)
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_weather_big_02)
                dealWidgetOverDue(
                    context,
                    appWidgetId,
                    remoteViews,
                    WeatherBig02Widget::class.java
                )
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Partial, so only what dealWidgetOverDue set changes on the widget.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }

            NEW_DAY -> {
                val appWidgetId = intent.getIntExtra("appWidgetId", 0)
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_weather_big_02)
                //新的一天，用保存的城市和背景设置刷新天气
                val sp = SharedPreferencesHelper(context, "weather_data")
                // The keys carry the widget id as a suffix, so each widget instance keeps its own
                // city and background choice.
                val cityCode = sp.getString("cityCode_$appWidgetId")
                val isUseWeatherBg = sp.getBoolean("isUseWeatherBg_$appWidgetId")
                loadWeatherInfoToWidget(context, remoteViews, cityCode, appWidgetId, isUseWeatherBg)
                // Partial, so the colours, background and tap already on the widget stay.
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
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
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_weather_big_02)
        // True only with no image, a colour of 0 and no transparency. For example, bgColor 0 with
        // isBgTransparent true gives false, so no weather picture is drawn over a transparent
        // widget.
        val isUseWeatherBg = widgetCustomBean.bgImagePath.isNullOrEmpty()
                && widgetCustomBean.bgColor == 0
                && !widgetCustomBean.isBgTransparent
        val sp = SharedPreferencesHelper(context, "weather_data")
        // Saved before loading, so a later NEW_DAY can rebuild the same weather view. A null city
        // code is stored as an empty string, and loadWeatherInfoToWidget then ignores it.
        sp.putString("cityCode_$appWidgetId", widgetCustomBean.citycode?:"")
        sp.putBoolean("isUseWeatherBg_$appWidgetId", isUseWeatherBg)
        loadWidgetByConfig(context, remoteViews, widgetCustomBean, appWidgetId, isUseWeatherBg)
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, remoteViews, WeatherBig02Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // NEW_DAY is the action that onReceive handles to refresh the weather from the saved
        // preferences.
        setAlarmTask(context, appWidgetId, WeatherBig02Widget::class.java, NEW_DAY)
    }

    private fun loadWidgetByConfig(
        context: Context,
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
        appWidgetId: Int,
        isUseWeatherBg: Boolean
    ) {
        // Any other timeFormat value leaves both time views at the layout's own visibility.
        if (widgetCustomBean.timeFormat == 12) {
            remoteViews.setViewVisibility(R.id.tv_time_12, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.tv_time_24, View.GONE)
        } else if (widgetCustomBean.timeFormat == 24) {
            remoteViews.setViewVisibility(R.id.tv_time_12, View.GONE)
            remoteViews.setViewVisibility(R.id.tv_time_24, View.VISIBLE)
        }
        loadWeatherInfoToWidget(
            context,
            remoteViews,
            widgetCustomBean.citycode,
            appWidgetId,
            isUseWeatherBg
        )
        // Both time views get the font colour whether or not they are shown, so switching the
        // format later needs no recolouring.
        remoteViews.setTextColor(R.id.tv_city, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_desc, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_temperature, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_temperature_range, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_date, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_time_12, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_time_24, widgetCustomBean.fontColor)
        // Unlike isUseWeatherBg, this test leaves out isBgTransparent. With no image and no
        // colour, transparency only hides iv_bg_img; otherwise the view stays visible for the
        // weather picture the coroutine sets later.
        if (widgetCustomBean.bgImagePath.isNullOrEmpty() && widgetCustomBean.bgColor == 0) {
            //透明或显示天气壁纸
            if (widgetCustomBean.isBgTransparent) {
                remoteViews.setViewVisibility(R.id.iv_bg_img, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_bg_img, View.VISIBLE)
            }
        } else {
            // Any user image or colour ends up here, and isUseWeatherBg is then false, so the
            // coroutine never overwrites this view.
            remoteViews.bgBigBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        }
    }

    /**
     * Returns before any weather is loaded. The caller's update runs while these views are still
     * unfilled, so the coroutine fills them on the main thread and pushes its own partial update.
     */
    private fun loadWeatherInfoToWidget(
        context: Context,
        remoteViews: RemoteViews,
        cityCode: String?,
        appWidgetId: Int,
        isUseWeatherBg: Boolean
    ) {
        // A null or empty city code loads nothing and pushes no later partial update.
        if (!cityCode.isNullOrEmpty()) {
            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so the
            // preference read and the fetch stay off the main thread.
            GlobalScope.launch {
                val sethelper = SharedPreferencesHelper(context, "weather_data")
                //获取上一次服务器更新数据的时间
                val lastUpdateTime = sethelper.getLong("updateAPIInfo_$appWidgetId", 0)
                //时间差大于两小时就更新api数据
                val currentTime = System.currentTimeMillis()
                val timeDiff = currentTime - lastUpdateTime
                // 7200000 equals 2 × 60 × 60 × 1000 ms. For example, a fetch 90 minutes ago gives
                // 5,400,000, so the call is made with false.
                val weatherInfo = if (timeDiff > 7200000) {
                    //大于两小时
                    val weatherInfo = WeatherUtils.getWeatherInfoByCity(context, cityCode, true)
                    // The timestamp only moves when a result comes back, so after a null result
                    // the next load again calls with true.
                    if (weatherInfo != null) {
                        //保存到本地函数
                        sethelper.putLong("updateAPIInfo_$appWidgetId", System.currentTimeMillis())
                    }
                    weatherInfo
                } else {
                    //不超过两小时
                    val weatherInfo =
                        WeatherUtils.getWeatherInfoByCity(context, cityCode, false)
                    weatherInfo
                }
                withContext(Dispatchers.Main) {
                weatherInfo?.let {
                    remoteViews.setTextViewText(R.id.tv_city, weatherInfo.city)
                    remoteViews.setTextViewText(R.id.tv_desc, weatherInfo.weather)
                    //判断字符串中是否存在小数点
                    if (weatherInfo.temp.contains(".")) {
                        //需要拿到小数点的位置，以此截取字符串
                        val dotIndex = weatherInfo.temp.indexOf(".")
                        remoteViews.setTextViewText(
                            R.id.tv_temperature,
                            weatherInfo.temp.substring(0, dotIndex) + "°"
                        )
                    } else {
                        remoteViews.setTextViewText(R.id.tv_temperature, weatherInfo.temp + "°")
                    }
                    // Low comes before high; for example, templow 12 and temphigh 20 give
                    // "12°-20°".
                    remoteViews.setTextViewText(
                        R.id.tv_temperature_range,
                        "${weatherInfo.templow}°-${weatherInfo.temphigh}°"
                    )
                    remoteViews.setWeatherImg(R.id.iv_weather_img, weatherInfo.img)
                    // The flag comes from the full update or from the preferences on NEW_DAY. The
                    // picture chosen by weather02BgMap for weatherInfo.img goes into iv_bg_img
                    // only when no user background exists.
                    if (isUseWeatherBg) {
                        val bitmap = BitmapFactory.decodeResource(
                            context.resources,
                            weather02BgMap(weatherInfo.img)
                        )
                        remoteViews.setImageViewBitmap(
                            R.id.iv_bg_img,
                            bitmap.createRoundedBitmap(
                                270f.dp2px().toInt(),
                                145f.dp2px().toInt(),
                                0.1f
                            )
                        )
                    }
                }
                // This is pushed even when weatherInfo is null; being partial, it then leaves the
                // widget as it was.
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                }
            }
        }
    }

}
