/*
 * Fills the small weather widget for the configured city code with city, air quality, description,
 * whole-degree temperature, low–high range and icon. No background is set here, and nothing
 * changes when no info is returned.
 */
package com.norrezo.magic.deskComponent.view

import com.norrezo.magic.databinding.ItemWeatherSmall01WidgetBinding
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.WeatherUtils


suspend fun bindWeatherSmall01(
    activity: OpenVIPWidgetActivity,
    widgetCustomBean: WidgetCustomBean,
    widgetBinding: ItemWeatherSmall01WidgetBinding
) {
    val citycode = widgetCustomBean.citycode!!
    val info = WeatherUtils.getWeatherInfoByCity(activity.context, citycode, false)
    info?.let {
        widgetBinding.tvCity.text = info.city
        // Quality labels longer than two characters are shown as they are. Shorter ones get the
        // air prefix, so a two-character grade reads "空气-" followed by the grade.
        if (info.aqi.quality.length > 2) {
            widgetBinding.tvAirQuality.text = info.aqi.quality
        } else {
            widgetBinding.tvAirQuality.text = "空气-${info.aqi.quality}"
        }
        widgetBinding.tvDesc.text = info.weather
        if (info.temp.contains(".")) {
            val findIndex = info.temp.indexOf(".")
            widgetBinding.tvTemperature.text = info.temp.substring(0, findIndex) + "°"
        } else {
            widgetBinding.tvTemperature.text = info.temp + "°"
        }
        widgetBinding.tvTemperatureRange.text = "${info.templow}°～${info.temphigh}°"
        widgetBinding.ivWeatherImg.setWeatherImg(info.img)
    }
}
