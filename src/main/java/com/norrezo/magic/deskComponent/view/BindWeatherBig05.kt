/*
 * Fills the in-app preview of weather widget 05 from one weather lookup for the bean's citycode.
 * The lookup supplies city, weather, air quality, current temperature, today's range and icon,
 * three forecast rows, then the background. All work happens in bind, which suspends on
 * WeatherUtils.getWeatherInfoByCity, and invoke only forwards to it. The background follows the
 * bean's custom image or colour first, then its transparency flag, and otherwise today's weather
 * kind.
 */
package com.norrezo.magic.deskComponent.view

import android.view.View
import com.norrezo.magic.databinding.ItemWeatherBig05WidgetBinding
import com.norrezo.magic.deskComponent.bean.DailyBean
import com.norrezo.magic.deskComponent.bean.isDay
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.bean.weather05BgMap
import com.norrezo.magic.deskComponent.bean.weatherImgToResInt
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.WeatherUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 大号天气组件05：按城市加载天气及后三天预报并填充视图
 */
internal class BindWeatherBig05(
    private val activity: OpenVIPWidgetActivity,
    private val widgetCustomBean: WidgetCustomBean,
    private val widgetBinding: ItemWeatherBig05WidgetBinding
) {
    /**
     * The scope argument is not used; calling the object simply runs bind.
     */
    suspend operator fun invoke(scope: CoroutineScope) = bind()

    suspend fun bind() {
        // A null citycode throws here. A null result leaves every view unchanged.
        var weatherInfo = WeatherUtils.getWeatherInfoByCity(activity.context, widgetCustomBean.citycode!!, false)
        if (weatherInfo != null) {
            // 天气
            widgetBinding.tvCity.text = weatherInfo.city
            widgetBinding.tvWeather.text = weatherInfo.weather
            // 空气-<空气质量>
            if (weatherInfo.aqi.quality.length > 2){
                widgetBinding.tvAirQuality.text = weatherInfo.aqi.quality
            }else{
                widgetBinding.tvAirQuality.text = "空气-" + weatherInfo.aqi.quality
            }

            // 气温
            if (weatherInfo.temp.contains(".")) {
                // Everything from the first dot on is dropped, so "23.7" shows as "23°":
                // truncation, not rounding.
                val indexOf = weatherInfo.temp.indexOf(".", 0, false)
                widgetBinding.tvTemperature.text = weatherInfo.temp.substring(0, indexOf) + "°"
            } else {
                widgetBinding.tvTemperature.text = weatherInfo.temp + "°"
            }
            // 气温范围
            widgetBinding.tvTemperatureRange.text = "今日/" + weatherInfo.templow +"°～" + weatherInfo.temphigh+"°"

            setWeatherImg(widgetBinding.ivWeatherImg, weatherInfo.img)

            // 其他时间
            if (weatherInfo.daily.size > 3){
                for (i in 1..< 4){
                    val day: DailyBean = weatherInfo.daily[i]
                    // isDay compares the current clock time with this entry's own sunrise and
                    // sunset.
                    val isDay = isDay(day)
                    when(i){
                        1 -> {
                            widgetBinding.tvWeek01.text = day.week
                            // The icon comes from the day or night half, chosen by isDay for that
                            // entry.
                            widgetBinding.ivWeatherImg01.setImageResource(weatherImgToResInt(if (isDay) day.day.img else day.night.img))
                            // Pairs the night low with the day high, for example "18-27", with no
                            // degree sign, unlike the header range.
                            widgetBinding.tvTemperatureRange01.text = day.night.templow +"-" + day.day.temphigh
                        }
                        2 -> {
                            widgetBinding.tvWeek02.text = day.week
                            widgetBinding.ivWeatherImg02.setImageResource(weatherImgToResInt(if (isDay) day.day.img else day.night.img))
                            widgetBinding.tvTemperatureRange02.text = day.night.templow +"-" + day.day.temphigh
                        }
                        3 -> {
                            widgetBinding.tvWeek03.text = day.week
                            widgetBinding.ivWeatherImg03.setImageResource(weatherImgToResInt(if (isDay) day.day.img else day.night.img))
                            widgetBinding.tvTemperatureRange03.text = day.night.templow +"-" + day.day.temphigh

                        }
                    }
                }
            }

            // 背景图片或背景颜色
            if (!widgetCustomBean.bgImagePath.isNullOrEmpty() || widgetCustomBean.bgColor != 0){
                bgSmallBitmapOrTransparent(widgetBinding.ivBgImg, widgetCustomBean)
            }else if(widgetCustomBean.isBgTransparent){
                widgetBinding.ivBgImg.visibility = View.GONE
            }else{
                widgetBinding.ivBgImg.visibility = View.VISIBLE
                // With no custom background the picture follows today's weather through
                // weather05BgMap: sunny, rain or snow, and every other kind each get their own
                // drawable.
                widgetBinding.ivBgImg.setImageResource(weather05BgMap(weatherInfo.img))
            }
        }
    }
}
