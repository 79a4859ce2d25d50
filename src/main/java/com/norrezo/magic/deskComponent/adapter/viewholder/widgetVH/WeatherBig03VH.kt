/*
 * Shows a live preview of weather widget "033" and writes each option change into the
 * WidgetCustomBean. bindCustomVH gives the option holders their starting values from the bean and
 * wires their callbacks, and each callback redraws the preview and updates the bean. Weather comes
 * either from the city holder or from a fetch in bind. showWeatherInfoToBinding then fills the
 * current conditions and a row of the next four hours. No code here puts a weather picture behind
 * the preview: initDefaultConfig stores a plain background colour instead.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.norrezo.magic.databinding.ItemWeatherBig03WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CityVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.bean.WeatherInfo
import com.norrezo.magic.deskComponent.bean.weatherImgToResInt
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.WeatherUtils
import java.util.Calendar
import kotlinx.coroutines.launch
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * Preview of weather widget "033": a clock and date beside the city's weather. Without a colour or
 * picture of its own, the background is the picture for the current weather.
 */
class WeatherBig03VH(
    val context: WidgetCustomActivity,
    widgetType: String = "033",
    val binding: ItemWeatherBig03WidgetBinding
) : BaseBigWidgetVH(widgetType, binding.root) {

    /**
     * Weather last received from the city holder. While it is set, bind redraws from it instead of
     * fetching again.
     */
    private var currentWeatherInfo: WeatherInfo? = null

    /**
     * Reapplies the stored time format and colour before any weather arrives, so the clock and
     * texts look right even when the fetch yields nothing.
     */
    override fun bind() {
        super.bind()
        setTimeFormat(widgetCustomBean.timeFormat)
        setFontColor(widgetCustomBean.fontColor)
        if (currentWeatherInfo != null) {
            showWeatherInfoToBinding(currentWeatherInfo!!)
        } else {
            // The fetch runs in the activity's lifecycle scope and uses the stored city code, or a
            // fixed code when none is stored. A null result leaves the texts as they were, and a
            // fetched result is not cached, so a later bind fetches again.
            context.lifecycleScope.launch {
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(context, widgetCustomBean.citycode ?: "101010100", false)
                weatherInfo?.let { showWeatherInfoToBinding(it) }
            }
        }
    }

    /**
     * The city choice reaches the preview only through the callbacks set here, so this must run
     * before getCityWeatherInfo can change the preview.
     */
    fun bindCustomVH(
        timeFormatVH: TimeFormatVH,
        cityVH: CityVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        timeFormatVH.defaultTimeFormat = widgetCustomBean.timeFormat
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // The list is reused and cleared so repeated calls never hold duplicate custom holders.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.run {
            add(timeFormatVH)
            add(cityVH)
            add(fontColorVH)
            add(bgColorVH)
            add(transparentBgVH)
        }
        // A selected city takes precedence over the located one.
        currentWeatherInfo = cityVH.currentWeatherInfo ?: cityVH.locationWeatherInfo
        // With no weather from the holder, the stored city code is kept rather than cleared.
        widgetCustomBean.citycode = currentWeatherInfo?.citycode ?: widgetCustomBean.citycode
        currentWeatherInfo?.let { showWeatherInfoToBinding(it) }
        cityVH.selectCityResult = {
            currentWeatherInfo = it
            widgetCustomBean.citycode = it.citycode
            showWeatherInfoToBinding(it)
        }
        cityVH.locationCityResult = {
            currentWeatherInfo = it
            widgetCustomBean.citycode = it.citycode
            showWeatherInfoToBinding(it)
        }

        timeFormatVH.timeFormatChange = { timeFormat ->
            setTimeFormat(timeFormat)
        }

        fontColorVH.onSelectedTextColor = { colorInt ->
            // -1 (white) is the default text colour.
            setFontColor(if (colorInt == -1) Color.parseColor("#FFFFFF") else colorInt)
        }

        // There is no "-1" branch here. Every value goes to the base helper with "#7EB2DA" as its
        // default colour, the same colour initDefaultConfig stores.
        bgColorVH.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#7EB2DA", binding.ivBgImg, RequestCode.Weather_Big_03)
        }

        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
    }

    /**
     * Applies the base defaults first, then overrides the text colour with white and the
     * background with #7EB2DA.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = Color.parseColor("#7EB2DA")
    }

    /**
     * Both clock patterns are set to the same text so the chosen format wins over the system's
     * 12/24-hour setting.
     */
    private fun setTimeFormat(timeFormat: Int) {
        // The clock view holds the whole date line. At 14:05 the 12-hour pattern shows "02:05"
        // after the month, day and weekday name, and the 24-hour pattern shows "14:05".
        val pattern = if (timeFormat == 12) "MM月dd日 EEEE hh:mm" else "MM月dd日 EEEE HH:mm"
        binding.tvDateWeek.format12Hour = pattern
        binding.tvDateWeek.format24Hour = pattern
        widgetCustomBean.timeFormat = timeFormat
    }

    /**
     * Recolours every text, including the four forecast rows, and stores the colour in the bean
     * for saving. The forecast icons keep their own colours.
     */
    fun setFontColor(colorInt: Int) {
        binding.tvDateWeek.setTextColor(colorInt)
        binding.tvWeather.setTextColor(colorInt)
        binding.tvTemperature.setTextColor(colorInt)
        binding.tvTime01.setTextColor(colorInt)
        binding.tvTemperature01.setTextColor(colorInt)
        binding.tvTime02.setTextColor(colorInt)
        binding.tvTemperature02.setTextColor(colorInt)
        binding.tvTime03.setTextColor(colorInt)
        binding.tvTemperature03.setTextColor(colorInt)
        binding.tvTime04.setTextColor(colorInt)
        binding.tvTemperature04.setTextColor(colorInt)
        binding.tvCity.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    fun showWeatherInfoToBinding(weatherInfo: WeatherInfo) {
        binding.tvCity.text = weatherInfo.city
        binding.tvWeather.text = weatherInfo.weather
        // The temperature is cut at the decimal point, not rounded: "21.8" shows as "21°".
        binding.tvTemperature.text = weatherInfo.temp.substringBefore(".") + "°"
        // The four hours after the current one, from the 24-hour forecast; after 20:00 they wrap
        // past midnight.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Worked example at hour 22: "23:00" gives (23-22+24)%24 = 1, "01:00" gives 3 and "02:00"
        // gives 4. "22:00" gives 0 and is dropped, so the current hour never appears. Times that
        // don't start with a number are dropped by toIntOrNull.
        val next4List = weatherInfo.hourly.filter {
            it.time.substringBefore(":").toIntOrNull()?.let { h -> (h - hour + 24) % 24 in 1..4 } == true
        }.sortedBy { (it.time.substringBefore(":").toInt() - hour + 24) % 24 }.take(4)
        // With fewer than four matches, the row keeps whatever it showed before.
        if (next4List.size == 4) {
            val timeViews = arrayOf(binding.tvTime01, binding.tvTime02, binding.tvTime03, binding.tvTime04)
            val imageViews = arrayOf(binding.ivImage01, binding.ivImage02, binding.ivImage03, binding.ivImage04)
            val temperatureViews = arrayOf(binding.tvTemperature01, binding.tvTemperature02, binding.tvTemperature03, binding.tvTemperature04)
            for ((index, hourly) in next4List.withIndex()) {
                // The hour is parsed as a number, so "09:00" shows as "9点".
                timeViews[index].text = "${hourly.time.substringBefore(":").toInt()}点"
                imageViews[index].setImageResource(weatherImgToResInt(hourly.img))
                temperatureViews[index].text = "${hourly.temp}°"
            }
        }
    }

    /**
     * Only opens the city choice. The answer arrives through selectCityResult, which bindCustomVH
     * sets.
     */
    fun getCityWeatherInfo(cityVH: CityVH) {
        cityVH.chooseCity()
    }
}
