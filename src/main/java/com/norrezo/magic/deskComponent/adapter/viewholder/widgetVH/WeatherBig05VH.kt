/*
 * Shows a live preview of weather widget "035" and writes each option change into the
 * WidgetCustomBean. bindCustomVH gives the city, font-colour, background and transparency holders
 * their starting values and wires their callbacks; this widget has no time-format option.
 * showWeatherInfoToBinding records the weather icon code and fills the current conditions, air
 * quality, today's range and three daily rows. While neither a picture nor a colour is stored, it
 * then sets the background from weather05BgMap through setDefaultBg. A "-1" background choice
 * leads to that same weather picture.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemWeatherBig05WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CityVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.bean.WeatherInfo
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.bean.isDay
import com.norrezo.magic.deskComponent.bean.weather05BgMap
import com.norrezo.magic.deskComponent.bean.weatherImgToResInt
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.WeatherUtils
import kotlinx.coroutines.launch
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * Preview of weather widget "035": a clock and date beside the city's weather. Without a colour or
 * picture of its own, the background is the picture for the current weather.
 */
class WeatherBig05VH(
    val context: WidgetCustomActivity,
    widgetType: String = "035",
    val binding: ItemWeatherBig05WidgetBinding
) : BaseBigWidgetVH(widgetType, binding.root) {

    /**
     * Weather last received from the city holder. While it is set, bind redraws from it instead of
     * fetching.
     */
    private var currentWeatherInfo: WeatherInfo? = null

    /**
     * Weather icon code of the weather shown last; it picks the default background picture.
     */
    private var shownWeatherImg: String? = null

    /**
     * Only the font colour is reapplied here, since there is no clock format. A fetched result is
     * shown but is not stored in currentWeatherInfo.
     */
    override fun bind() {
        super.bind()
        setFontColor(widgetCustomBean.fontColor)
        if (currentWeatherInfo != null) {
            showWeatherInfoToBinding(currentWeatherInfo!!)
        } else {
            context.lifecycleScope.launch {
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(context, widgetCustomBean.citycode ?: "101010100", false)
                weatherInfo?.let { showWeatherInfoToBinding(it) }
            }
        }
    }

    /**
     * Gives each holder the bean's current values so the options open on the saved state, then
     * routes their changes into the preview and the bean.
     */
    fun bindCustomVH(
        cityVH: CityVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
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
            add(cityVH)
            add(fontColorVH)
            add(bgColorVH)
            add(transparentBgVH)
        }
        // A selected city takes precedence over the located one.
        currentWeatherInfo = cityVH.currentWeatherInfo ?: cityVH.locationWeatherInfo
        // The stored code changes only when both the weather and its code are non-null.
        currentWeatherInfo?.citycode?.let { widgetCustomBean.citycode = it }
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

        fontColorVH.onSelectedTextColor = { colorInt ->
            // -1 (white) is the default text colour.
            setFontColor(if (colorInt == -1) Color.parseColor("#FFFFFF") else colorInt)
        }

        bgColorVH.onSelectedBg = {
            // "-1" restores the weather picture, with no colour stored (bgColor 0).
            if (it == "-1") {
                setDefaultBg()
            } else {
                setSelectedBgByDefaultColor(context, it, "#87D5FF", binding.ivBgImg, RequestCode.Weather_Big_05)
            }
        }

        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
    }

    /**
     * bgColor 0 together with an empty picture path is what lets showWeatherInfoToBinding put the
     * weather picture behind the preview.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = 0
    }

    /**
     * Before any weather has been shown there is no icon code, so the plain shape drawable is used
     * instead.
     */
    private fun setDefaultBg() {
        val weatherImg = shownWeatherImg
        if (weatherImg != null) {
            setBgImageByDefaultImgRes(context, weather05BgMap(weatherImg), binding.ivBgImg)
        } else {
            setBgImageByDefaultDrawable(R.drawable.shape_bg_weather_big, binding.ivBgImg)
        }
    }

    /**
     * Stores the colour in the bean so it is saved with the other options. The weather icons are
     * not recoloured.
     */
    fun setFontColor(colorInt: Int) {
        binding.tvCity.setTextColor(colorInt)
        binding.tvWeather.setTextColor(colorInt)
        binding.tvAirQuality.setTextColor(colorInt)
        binding.tvTemperature.setTextColor(colorInt)
        binding.tvTemperatureRange.setTextColor(colorInt)
        binding.tvWeek01.setTextColor(colorInt)
        binding.tvTemperatureRange01.setTextColor(colorInt)
        binding.tvWeek02.setTextColor(colorInt)
        binding.tvTemperatureRange02.setTextColor(colorInt)
        binding.tvWeek03.setTextColor(colorInt)
        binding.tvTemperatureRange03.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    fun showWeatherInfoToBinding(weatherInfo: WeatherInfo) {
        shownWeatherImg = weatherInfo.img
        binding.tvCity.text = weatherInfo.city
        binding.tvWeather.text = weatherInfo.weather
        // Quality text longer than two characters is shown as is; shorter text gets "空气-".
        if (weatherInfo.aqi.quality.length > 2) {
            binding.tvAirQuality.text = weatherInfo.aqi.quality
        } else {
            // Quality text of exactly two characters also takes the prefix, so it shows as "空气-"
            // followed by the text.
            binding.tvAirQuality.text = "空气-" + weatherInfo.aqi.quality
        }
        // The temperature is cut at the decimal point, not rounded: "21.8" shows as "21°".
        binding.tvTemperature.text = weatherInfo.temp.substringBefore(".") + "°"
        // Uses a full-width tilde, for example "今日/12°～25°".
        binding.tvTemperatureRange.text = "今日/" + weatherInfo.templow + "°～" + weatherInfo.temphigh + "°"
        binding.ivWeatherImg.setWeatherImg(weatherInfo.img)
        // The next three days, each with its day or night icon.
        if (weatherInfo.daily.size > 3) {
            val weekViews = arrayOf(binding.tvWeek01, binding.tvWeek02, binding.tvWeek03)
            val imageViews = arrayOf(binding.ivWeatherImg01, binding.ivWeatherImg02, binding.ivWeatherImg03)
            val rangeViews = arrayOf(binding.tvTemperatureRange01, binding.tvTemperatureRange02, binding.tvTemperatureRange03)
            for (i in 1..3) {
                val day = weatherInfo.daily[i]
                weekViews[i - 1].text = day.week
                // isDay decides, for each entry, whether the day or the night icon is shown.
                imageViews[i - 1].setImageResource(weatherImgToResInt(if (isDay(day)) day.day.img else day.night.img))
                // Shows the night's low and then the day's high without degree signs, for example
                // "12-25".
                rangeViews[i - 1].text = day.night.templow + "-" + day.day.temphigh
            }
        }
        // The weather picture is the background only while no picture or colour is chosen.
        if (widgetCustomBean.bgImagePath.isNullOrEmpty() && widgetCustomBean.bgColor == 0) {
            // Runs after shownWeatherImg is updated, so the picture matches the weather just
            // shown.
            setDefaultBg()
        }
    }

    /**
     * Only opens the city choice. The chosen city comes back through selectCityResult, which
     * bindCustomVH sets.
     */
    fun getCityWeatherInfo(cityVH: CityVH) {
        cityVH.chooseCity()
    }
}
