/*
 * Fills the large weather widget variant that has a four-hour forecast: city, current conditions
 * and temperature, plus the hourly entries for the four hours after the current local hour. The
 * hourly part runs inside its own try block, so a malformed time skips only the forecast slots.
 * The weather text, temperature and background still bind. Nothing is updated if no weather info
 * is returned.
 */
package com.norrezo.magic.deskComponent.view

import com.norrezo.magic.databinding.ItemWeatherBig03WidgetBinding
import com.norrezo.magic.deskComponent.bean.HourBean
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.bean.weatherImgToResInt
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.WeatherUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone


suspend fun bindWeatherBig03(
    activity: OpenVIPWidgetActivity,
    widgetCustomBean: WidgetCustomBean,
    widgetBinding: ItemWeatherBig03WidgetBinding
) {
    val citycode = widgetCustomBean.citycode!!
    val info = WeatherUtils.getWeatherInfoByCity(activity.context, citycode, false)
    info?.let {
        ///////////////////////////////////////////////////////////////////////////
        // 城市，宝丰区
        ///////////////////////////////////////////////////////////////////////////
        widgetBinding.tvCity.text = info.city
        ///////////////////////////////////////////////////////////////////////////
        // 时间09:30
        ///////////////////////////////////////////////////////////////////////////
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        // The clock time comes from the device's default time zone and is split into hour and
        // minute, so "09:30" gives ["09", "30"].
        val currentTime = sdf.format(Date(System.currentTimeMillis()))
        val nowTimeList = currentTime.split(":")
        //只取下四小时的数据
        try {
            val next4List: MutableList<HourBean> = mutableListOf()
            if (nowTimeList.size == 2) {
                val hour = nowTimeList[0].toInt()
                // The forecast is picked only when the hourly list has exactly 24 entries.
                // Otherwise the list stays empty and the slots are not filled.
                if (info.hourly.size == 24) {
                    for (hourly in info.hourly) {
                        val hourlyTimeList = hourly.time.split(":")
                        if (hourlyTimeList.size == 2) {
                            val hourlyHour = hourlyTimeList[0].toInt()
                            // Takes the next four hours, so at 09:30 it picks 10, 11, 12 and 13.
                            // After 20:00 the hours wrap past midnight.
                            if ((hourlyHour - hour + 24) % 24 in 1..4 && next4List.size < 4) {
                                next4List.add(hourly)
                            }
                            if (next4List.size > 3) {
                                break
                            }
                        }
                    }
                    // Sorting by hours ahead puts the entries back in time order across midnight.
                    // At 22:xx, a list ordered 00 to 23 yields 0, 1 and 2 before 23, and sorting
                    // moves 23 to the front.
                    next4List.sortBy { (it.time.split(":")[0].toInt() - hour + 24) % 24 }
                }
            }
            // The four slots are written only when four hours were found. With fewer, the views
            // keep whatever they showed before.
            if (next4List.size == 4) {
                for ((index, hourly) in next4List.withIndex()) {
                    // Rewrites the bean's time in place to the bare hour plus the hour suffix, so
                    // "09:00" becomes "9点" because toInt drops the leading zero.
                    hourly.time = hourly.time.split(":")[0].toInt().toString() + "点"
                    when (index) {
                        0 -> {
                            widgetBinding.tvTime01.text = hourly.time
                            widgetBinding.ivImage01.setImageResource(hourly.img.weatherImgToResInt())
                            widgetBinding.tvTemperature01.text = "${hourly.temp}°"
                        }
                        1 -> {
                            widgetBinding.tvTime02.text = hourly.time
                            widgetBinding.ivImage02.setImageResource(hourly.img.weatherImgToResInt())
                            widgetBinding.tvTemperature02.text = "${hourly.temp}°"
                        }
                        2 -> {
                            widgetBinding.tvTime03.text = hourly.time
                            widgetBinding.ivImage03.setImageResource(hourly.img.weatherImgToResInt())
                            widgetBinding.tvTemperature03.text = "${hourly.temp}°"
                        }
                        3 -> {
                            widgetBinding.tvTime04.text = hourly.time
                            widgetBinding.ivImage04.setImageResource(hourly.img.weatherImgToResInt())
                            widgetBinding.tvTemperature04.text = "${hourly.temp}°"
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        ///////////////////////////////////////////////////////////////////////////
        // 温暖如春
        ///////////////////////////////////////////////////////////////////////////
        widgetBinding.tvWeather.text = info.weather

        ///////////////////////////////////////////////////////////////////////////
        // 21°
        ///////////////////////////////////////////////////////////////////////////
        if (info.temp.contains(".")) {
            // This uses the same truncation as the other weather widgets, so "-3.7" shows as
            // "-3°".
            val findIndex = info.temp.indexOf(".")
            widgetBinding.tvTemperature.text = info.temp.substring(0, findIndex) + "°"
        } else {
            widgetBinding.tvTemperature.text = info.temp + "°"
        }

        // Unlike the other large variant, no background image is chosen from the weather here. The
        // widget settings go straight to the shared helper.
        widgetBinding.ivBgImg.bgSmallBitmapOrTransparent(widgetCustomBean)
    }
}
