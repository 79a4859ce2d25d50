/*
 * Shows the current weather for a configured city on a small home-screen widget, styled by the
 * user's saved configuration. updateWidgetByWidgetCustomBean stores the city code and a
 * weather-background flag per widget id in the "weather_data" preferences. It then applies
 * colours, background and the tap action, pushes a full update and schedules a NEW_DAY alarm. The
 * NEW_DAY broadcast reads those two values back and reloads the weather, while USER_INFO_CHANGE
 * only reapplies the overdue state. The weather itself arrives later from a coroutine in
 * loadWeatherInfoToWidget, which fills the views and pushes them as a partial update.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.WeatherInfo
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.bean.weather04BgColorMap
import com.norrezo.magic.deskComponent.bean.weather04ImgMap
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.WeatherUtils
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.dp2px

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherSmall04Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (action == "com.norrezo.USER_INFO_CHANGE") {
            // A missing extra yields widget id 0.
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val views = RemoteViews(context.packageName, R.layout.widget_weather_small_04)
            dealWidgetOverDue(context, appWidgetId, views, WeatherSmall04Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        } else if (NEW_DAY == action) {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val views = RemoteViews(context.packageName, R.layout.widget_weather_small_04)
            // Reads the values saved by updateWidgetByWidgetCustomBean. For a widget that was
            // never configured the city code is empty, so loading is skipped. The pushes are
            // partial, so the colours, background and tap already on the widget stay.
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "weather_data")
            loadWeatherInfoToWidget(
                context,
                views,
                sharedPreferencesHelper.getString("cityCode_$appWidgetId"),
                appWidgetId,
                sharedPreferencesHelper.getBoolean("isUseWeatherBg_$appWidgetId")
            )
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.widget_weather_small_04)
        // True only when the user chose no image, left bgColor at 0 and did not ask for
        // transparency, which is exactly the case where loadWidgetByConfig falls through to its
        // last branch and leaves iv_bg_img visible for the weather colour.
        val isUseWeatherBg = (widgetCustomBean.bgImagePath.isNullOrEmpty() && widgetCustomBean.bgColor == 0) && !widgetCustomBean.isBgTransparent
        //利用SharedPreferences存储配置好的城市ID
        val sharedPreferencesHelper = SharedPreferencesHelper(context, "weather_data")
        sharedPreferencesHelper.putString("cityCode_$appWidgetId", widgetCustomBean.citycode ?: "")
        //是否需要使用天气背景图
        sharedPreferencesHelper.putBoolean("isUseWeatherBg_$appWidgetId", isUseWeatherBg)

        loadWidgetByConfig(context, views, widgetCustomBean, appWidgetId, isUseWeatherBg)
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, views, WeatherSmall04Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // Schedules the NEW_DAY broadcast that onReceive handles by reloading the weather from the
        // values saved above.
        setAlarmTask(context, appWidgetId, WeatherSmall04Widget::class.java, NEW_DAY)
    }

    /**
     * Applies the configured colours and background to views and starts the asynchronous weather
     * load, whose results land in the same views later.
     */
    private fun loadWidgetByConfig(context: Context, views: RemoteViews, widgetCustomBean: WidgetCustomBean, appWidgetId: Int, isUseWeatherBg: Boolean) {

        //天气信息
        loadWeatherInfoToWidget(context, views, widgetCustomBean.citycode, appWidgetId, isUseWeatherBg)
        //字体颜色
        views.setTextColor(R.id.tv_city, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_weather, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_range, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_date, widgetCustomBean.fontColor)
        //背景
        if (!widgetCustomBean.bgImagePath.isNullOrEmpty() || widgetCustomBean.bgColor != 0) {
            bgSmallBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)
        } else if (widgetCustomBean.isBgTransparent) {
            views.setViewVisibility(R.id.iv_bg_img, View.GONE)
        } else {
            views.setViewVisibility(R.id.iv_bg_img, View.VISIBLE)
        }
    }

    /**
     * 加载天气信息到桌面小部件
     */
    private fun loadWeatherInfoToWidget(context: Context, views: RemoteViews, cityCode: String?, appWidgetId: Int, isUseWeatherBg: Boolean) {
        // Without a city nothing is fetched or pushed, so the text fields keep whatever the layout
        // or an earlier update shows.
        if (cityCode.isNullOrEmpty()) {
            return
        }
        // The weather call may go to the network, so it runs in a coroutine. The views are filled
        // on the main thread, after the caller is done with them, and pushed at the end.
        GlobalScope.launch {
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "weather_data")
            /**
             * 判断使用网络请求还是使用当地已经保存好的数据
             * 获取存储的上一次已经使用天气API请求的时间戳,默认值为0，如果是0的话，一定会大于7200000
             */
            val updateAPIInfo = sharedPreferencesHelper.getLong("updateAPIInfo_$appWidgetId", 0)
            /**
             * 根据时间戳判断本地数据是否已经过期（本地数据只能保存两个小时）
             */
            val weatherInfo: WeatherInfo?
            if (System.currentTimeMillis() - updateAPIInfo <= 7200000) {
                weatherInfo = WeatherUtils.getWeatherInfoByCity(context, cityCode, false)
            } else {
                weatherInfo = WeatherUtils.getWeatherInfoByCity(context, cityCode, true)
                //API地址请求成功后，保存请求时间
                if (weatherInfo != null) {
                    sharedPreferencesHelper.putLong("updateAPIInfo_$appWidgetId", System.currentTimeMillis())
                }
            }

            withContext(Dispatchers.Main) {
            // When no weather is available nothing is set, but the partial update below still
            // runs.
            if (weatherInfo != null) {
                views.setTextViewText(R.id.tv_city, weatherInfo.city)
                views.setTextViewText(R.id.tv_weather, weatherInfo.weather)
                // The decimal part is cut, not rounded: "23.6" becomes "23" and "-3.5" becomes
                // "-3".
                val temperature = if (weatherInfo.temp.contains(".")) {
                    weatherInfo.temp.substring(0, weatherInfo.temp.indexOf("."))
                }else {
                    weatherInfo.temp
                }
                views.setTextViewText(R.id.tv_temperature, "${temperature}°")
                views.setTextViewText(R.id.tv_temperature_range, "${weatherInfo.templow}°-${weatherInfo.temphigh}°")
                setWeatherImg(views, R.id.iv_weather_img, weatherInfo.img)
                views.setImageViewResource(R.id.iv_default_img, weather04ImgMap(weatherInfo.img))
                // The rain overlay needs both the weather_04_img_02 icon and a weather text
                // containing 雨; otherwise it is hidden, so a rain overlay from an earlier load is
                // removed.
                if (weather04ImgMap(weatherInfo.img) == R.mipmap.weather_04_img_02 && weatherInfo.weather.contains("雨")) {
                    views.setViewVisibility(R.id.iv_rain, View.VISIBLE)
                }else {
                    views.setViewVisibility(R.id.iv_rain, View.GONE)
                }

                if (isUseWeatherBg) {
                    // A 175dp square filled with the colour that weather04BgColorMap gives for the
                    // mapped icon, rounded with a factor of 0.1f and set over the background
                    // image.
                    val bitmap = Bitmap.createBitmap(dp2px(175f).toInt(), dp2px(175f).toInt(), Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.parseColor(weather04BgColorMap(weather04ImgMap(weatherInfo.img))))
                    views.setImageViewBitmap(R.id.iv_bg_img, bitmap.createRoundedBitmap(dp2px(175f).toInt(), dp2px(175f).toInt(), 0.1f))
                }
            }
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
            }
        }
    }

}
