/*
 * Renders a large weather home-screen widget: it saves each widget's city code and background
 * choice in the "weather_data" preferences, loads weather data off the main thread, and fills a
 * RemoteViews with current conditions and three forecast days. Setup enters through
 * updateWidgetByWidgetCustomBean, which saves those keys, applies fonts and background, does a
 * full update and schedules an alarm carrying NEW_DAY. Later broadcasts reach onReceive, which
 * reads the saved keys back and redraws. Every path leads into loadWeatherInfoToWidget, whose
 * coroutine posts its view changes to the main looper and pushes them with
 * partiallyUpdateAppWidget.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.WeatherInfo
import com.norrezo.magic.deskComponent.bean.bgBigBitmapOrTransparent
import com.norrezo.magic.deskComponent.bean.isDay
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.bean.weather05BgMap
import com.norrezo.magic.deskComponent.bean.weatherImgToResInt
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.WeatherUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WeatherBig05Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Intents without an action stop here, after the base class has handled them.
        val action = intent.action ?: return

        if ("com.norrezo.USER_INFO_CHANGE" == action) {// 用户信息变更
            // A missing extra falls back to id 0, and the partial update is then sent for that id.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.widget_weather_big_05)
            dealWidgetOverDue(context, appWidgetId, views, WeatherBig05Widget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
            return
        }
        // This branch relies only on what updateWidgetByWidgetCustomBean saved; with no saved city
        // code the loader returns at once and an unchanged partial update is sent.
        if (NEW_DAY == action) {// 更新数据
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val views = RemoteViews(context.packageName, R.layout.widget_weather_big_05)
            val sp = SharedPreferencesHelper(context, "weather_data")
            val cityCode = sp.getString("cityCode_" + appWidgetId)
            val isUseWeatherBg = sp.getBoolean("isUseWeatherBg_" + appWidgetId)
            loadWeatherInfoToWidget(context, views, cityCode, appWidgetId, isUseWeatherBg)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
            return
        }
    }

    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.widget_weather_big_05)

        // The weather-driven background applies only when there is no image path, bgColor is 0 and
        // transparency is off. For example, an empty path, color 0 and isBgTransparent false give
        // true.
        val isUseWeatherBg = (widgetCustomBean.bgImagePath.isNullOrEmpty()) && (widgetCustomBean.bgColor == 0) && !widgetCustomBean.isBgTransparent

        val sp = SharedPreferencesHelper(context, "weather_data")
        // A null city code is stored as "", which the loader treats as nothing to load.
        sp.putString("cityCode_" + appWidgetId, widgetCustomBean.citycode ?: "")
        sp.putBoolean("isUseWeatherBg_" + appWidgetId, isUseWeatherBg)

        loadWidgetByConfig(context, views, widgetCustomBean, appWidgetId, isUseWeatherBg)

        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context, appWidgetId, views, WeatherBig05Widget::class.java)
        // The weather fields are written later to this same views object from the posted runnable
        // and sent as a partial update, so this full update carries fonts, background and click
        // handling first.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // The alarm's NEW_DAY action is handled in onReceive, which refreshes from the saved
        // preferences.
        setAlarmTask(context, appWidgetId, WeatherBig05Widget::class.java, NEW_DAY)

    }

    private fun loadWidgetByConfig(context: Context, views: RemoteViews, widgetCustomBean: WidgetCustomBean, appWidgetId: Int, isUseWeatherBg: Boolean) {
        // The load is started first, but its view changes run later on the main looper, so the
        // font colors below are already set by then.
        loadWeatherInfoToWidget(context, views, widgetCustomBean.citycode, appWidgetId, isUseWeatherBg)
        // font
        views.setTextColor(R.id.tv_city, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_weather, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_air_quality, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_range, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_week_01, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_01, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_week_02, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_02, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_week_03, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_temperature_03, widgetCustomBean.fontColor)
        // bg or transparent
        if(!widgetCustomBean.bgImagePath.isNullOrEmpty() || widgetCustomBean.bgColor != 0) {
            // A custom image or color takes priority over the transparency flag.
            views.bgBigBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
        } else {
            if (widgetCustomBean.isBgTransparent) {
                // With no custom background, transparency hides the image view; otherwise it stays
                // visible so the loader can set the weather05BgMap image.
                views.setViewVisibility(R.id.iv_bg_img, View.GONE)
            } else {
                views.setViewVisibility(R.id.iv_bg_img, View.VISIBLE)
            }
        }
    }

    private fun loadWeatherInfoToWidget(
        context: Context,
        views: RemoteViews,
        cityCode: String?,
        appWidgetId: Int,
        isUseWeatherBg: Boolean
    ) {
        // Without a city code nothing is fetched and no update is sent from here.
        if (cityCode.isNullOrEmpty()) return
        GlobalScope.launch {
            val info: WeatherInfo?
            val sp = SharedPreferencesHelper(context, "weather_data")
            // The timestamp is kept per widget; its default of 0 makes the first call take the
            // refresh path.
            val lastUpdateTime = sp.getLong("updateAPIInfo_" + appWidgetId, 0)
            // refresh from the API at most every two hours
            if (System.currentTimeMillis() - lastUpdateTime > 7200000L) {
                // This path runs once more than 7,200,000 ms (two hours) have passed, e.g. last at
                // 10:00 and now 12:01, and passes true. The timestamp is saved only for a non-null
                // result, so a failed fetch takes this path again next time.
                info = WeatherUtils.getWeatherInfoByCity(context, cityCode, true)
                if (info != null) {
                    sp.putLong("updateAPIInfo_" + appWidgetId, System.currentTimeMillis())
                }
            } else {
                // Within two hours the same lookup runs with false.
                info = WeatherUtils.getWeatherInfoByCity(context, cityCode, false)
            }
            // RemoteViews edits and the update call happen on the main looper, not in the
            // coroutine.
            Handler(Looper.getMainLooper()).post {
            if (info != null) {
                views.setTextViewText(R.id.tv_city, info.city)
                views.setTextViewText(R.id.tv_weather, info.weather)
                // A quality string longer than two characters is shown as is; shorter ones get a
                // prefix, e.g. "良" becomes "空气-良".
                if (info.aqi.quality.length > 2) {
                    views.setTextViewText(R.id.tv_air_quality, info.aqi.quality)
                } else {
                    views.setTextViewText(R.id.tv_air_quality, "空气-${info.aqi.quality}")
                }

                // The temperature is cut at the first dot, not rounded: "23.7" shows "23°".
                if (!info.temp.contains(".")) {
                    views.setTextViewText(R.id.tv_temperature, "${info.temp}°")
                } else {
                    val index = info.temp.indexOf(".")
                    views.setTextViewText(R.id.tv_temperature, "${info.temp.substring(0, index)}°")
                }
                // Shown as, for example, "今日/18°-26°".
                views.setTextViewText(R.id.tv_temperature_range, "今日/${info.templow}°-${info.temphigh}°")
                // weather img
                setWeatherImg(views, R.id.iv_weather_img, info.img)
                // week weather
                if (info.daily.size > 3) {
                    // More than three daily entries are needed because indexes 1 to 3 are read and
                    // index 0 is skipped. With three or fewer entries, the forecast rows are left
                    // unchanged.
                    for (i in 1..3) {
                        val daily = info.daily[i]
                        // Each entry's isDay result chooses its day or night icon.
                        val isDay = isDay(daily)
                        when (i) {
                            1 -> {
                                views.setTextViewText(R.id.tv_week_01, daily.week)
                                views.setImageViewResource(
                                    R.id.iv_weather_img_01,
                                    weatherImgToResInt(if (isDay) daily.day.img else daily.night.img)
                                )
                                // The low comes from the night part and the high from the day
                                // part, with no degree sign, e.g. "15-24".
                                views.setTextViewText(R.id.tv_temperature_01, "${daily.night.templow}-${daily.day.temphigh}")
                            }
                            2 -> {
                                views.setTextViewText(R.id.tv_week_02, daily.week)
                                views.setImageViewResource(
                                    R.id.iv_weather_img_02,
                                    weatherImgToResInt(if (isDay) daily.day.img else daily.night.img)
                                )
                                views.setTextViewText(R.id.tv_temperature_02, "${daily.night.templow}-${daily.day.temphigh}")
                            }
                            3 -> {
                                views.setTextViewText(R.id.tv_week_03, daily.week)
                                views.setImageViewResource(
                                    R.id.iv_weather_img_03,
                                    weatherImgToResInt(if (isDay) daily.day.img else daily.night.img)
                                )
                                views.setTextViewText(R.id.tv_temperature_03, "${daily.night.templow}-${daily.day.temphigh}")
                            }
                        }
                    }
                }
                // isUseWeatherBg
                if (isUseWeatherBg) views.setImageViewResource(R.id.iv_bg_img, weather05BgMap(info.img))
            }
            // This is sent even when info is null, so a failed lookup pushes the views unchanged.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
            }
        }// end of GlobalScope
    }

}
