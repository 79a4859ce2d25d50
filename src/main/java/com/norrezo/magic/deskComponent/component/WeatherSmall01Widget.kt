/*
 * Builds and refreshes a small home-screen weather widget whose city code, colors and background
 * come from a WidgetCustomBean. A full configuration pass draws the widget, stores the city code
 * in the "weather_data" preferences under the widget id, and schedules a NEW_DAY alarm. When
 * NEW_DAY arrives, onReceive reads that stored code back and refreshes only the weather text.
 * Weather is fetched in a GlobalScope coroutine with a two-hour cache window. The coroutine then
 * writes to the same RemoteViews on the main thread and pushes them again as a partial update.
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
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.WeatherUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherSmall01Widget:BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if("com.norrezo.USER_INFO_CHANGE".equals(action)){
            // A missing extra gives INVALID_APPWIDGET_ID, and the update is still sent for that
            // id.
            val appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
            val views = RemoteViews(context.packageName, R.layout.widget_weather_small_01)
            // 处理到期
            dealWidgetOverDue(context, appWidgetId, views, WeatherSmall01Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        } else if (NEW_DAY.equals(action)){
            val appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
            val views = RemoteViews(context.packageName, R.layout.widget_weather_small_01)
            val helper = SharedPreferencesHelper(context, "weather_data")
            // This key is written during configuration. If the config had no city code, an empty
            // string was stored and no weather gets loaded.
            val cityCode = helper.getString("cityCode_$appWidgetId")
            // Only weather text is set on these fresh views, as partial updates, so the font
            // colors, background and click already on the widget stay.
            loadWeatherInfoToWidget(context, views, cityCode, appWidgetId)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // This push goes out at once, before the coroutine finishes. The weather text arrives
            // later with the coroutine's own push.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }
    /**
     * Rebuilds the whole widget from the config. This must run before any NEW_DAY refresh, since
     * it stores the city code and schedules the alarm.
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.widget_weather_small_01)
        loadWidgetByConfig(context, views, widgetCustomBean, appWidgetId)
        val helper = SharedPreferencesHelper(context, "weather_data")
        helper.putString("cityCode_$appWidgetId", widgetCustomBean.citycode?:"")
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        // 处理到期
        dealWidgetOverDue(context, appWidgetId, views, WeatherSmall01Widget::class.java)
        // 更新Widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // 更新闹钟
        setAlarmTask(context, appWidgetId, WeatherSmall01Widget::class.java, NEW_DAY)
    }
    /**
     *  根据当前配置加载Widget
     */
    private fun loadWidgetByConfig(context: Context, views: RemoteViews, widgetCustomBean: WidgetCustomBean, appWidgetId: Int) {
        loadWeatherInfoToWidget(context, views, widgetCustomBean.citycode, appWidgetId)
        // Five text views take the font color. tv_air_quality is not recolored.
        views.setTextColor(R.id.tv_city, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_desc, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_range, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_week, widgetCustomBean.fontColor)
        // A background image path or a nonzero bgColor takes precedence over isBgTransparent. Only
        // when neither is set does that flag choose between hiding the view and showing the
        // default shape.
        if (widgetCustomBean.bgImagePath?.isNotEmpty() == true || widgetCustomBean.bgColor != 0) {
            views.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        } else {
            if (widgetCustomBean.isBgTransparent){
                views.setViewVisibility(R.id.iv_bg_img, View.GONE)
            } else {
                views.setViewVisibility(R.id.iv_bg_img, View.VISIBLE)
                views.setImageViewResource(R.id.iv_bg_img, R.drawable.shape_bg_weather_small)
            }
        }
    }
    /**
     * 加载天气到Widget
     */
    private fun loadWeatherInfoToWidget(context: Context, views: RemoteViews, cityCode: String?, appWidgetId: Int) {
        // With a null or empty code nothing is launched, and this method pushes nothing.
        if(cityCode!=null&&cityCode.isNotEmpty()){
            GlobalScope.launch {
                val helper = SharedPreferencesHelper(context, "weather_data")
                // The default of 0 makes the first load for a widget take the refresh branch.
                val updateTimer = helper.getLong("updateAPIInfo_$appWidgetId", 0L)
                // 两小时内使用缓存
                val cache = System.currentTimeMillis() - updateTimer <= 7200000L
                val weatherInfo = if (cache) {
                    val weatherInfoApi = WeatherUtils.getWeatherInfoByCity(context, cityCode, false)
                    weatherInfoApi
                } else {
                    val weatherInfoApi = WeatherUtils.getWeatherInfoByCity(context, cityCode, true)
                    // The timestamp is saved only after a non-null result, so a failed fetch is
                    // tried again on the next load instead of waiting two hours.
                    if (weatherInfoApi != null) {
                        helper.putLong("updateAPIInfo_$appWidgetId", System.currentTimeMillis())
                    }
                    weatherInfoApi
                }
                withContext(Dispatchers.Main) {
                if (weatherInfo != null) {
                    views.setTextViewText(R.id.tv_city, weatherInfo.city)
                    // A quality string longer than two characters is shown as it is; a shorter one
                    // gets a label prefix. Both are padded with two spaces on each side.
                    if (weatherInfo.aqi.quality.length > 2) {
                        views.setTextViewText(R.id.tv_air_quality, "  ${weatherInfo.aqi.quality}  ")
                    } else {
                        views.setTextViewText(R.id.tv_air_quality, "  空气-${weatherInfo.aqi.quality}  ")
                    }
                    views.setTextViewText(R.id.tv_desc, weatherInfo.weather)
                    // The decimal part is cut off, not rounded: "23.6" becomes "23°" and "-3.5"
                    // becomes "-3°".
                    if (weatherInfo.temp.contains(".")) {
                        val dotIndex = weatherInfo.temp.indexOf(".")
                        val substring = weatherInfo.temp.substring(0, dotIndex)
                        views.setTextViewText(R.id.tv_temperature, "${substring}°")
                    }else{
                        views.setTextViewText(R.id.tv_temperature, "${weatherInfo.temp}°")
                    }
                    // For example, templow 18 and temphigh 25 give "18°-25°".
                    views.setTextViewText(
                        R.id.tv_temperature_range, "${weatherInfo.templow}°-${weatherInfo.temphigh}°"
                    )
                    setWeatherImg(views, R.id.iv_weather_img, weatherInfo.img)
                }
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // This push also happens when weatherInfo is null. It is partial, so on NEW_DAY
                // the colors, background and click already on the widget stay.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
                }
            }
        }
    }
}
