/*
 * Builds the customise-screen preview of a weather widget and keeps the widget's config bean in
 * step with every choice made on that screen. bind() applies the bean's time format and font
 * colour, then shows the weather held from the city picker or, if there is none, fetches it for
 * the bean's city code. bindCustomVH wires the option view holders, and each of their callbacks
 * both redraws the preview and writes the choice into widgetCustomBean. The icon code of the last
 * shown weather is kept so the default background can be redrawn whenever the user goes back to
 * it.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemWeatherBig02WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CityVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.bean.WeatherInfo
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.bean.weather02BgMap
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.WeatherUtils
import kotlinx.coroutines.launch
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * Preview of weather widget "032": a clock and date beside the city's weather. Without a colour or
 * picture of its own, the background is the picture for the current weather.
 */
class WeatherBig02VH(
    val context: WidgetCustomActivity,
    widgetType: String = "032",
    val binding: ItemWeatherBig02WidgetBinding
) : BaseBigWidgetVH(widgetType, binding.root) {

    /**
     * Set only by bindCustomVH and the city callbacks; while it is null, bind() fetches the
     * weather instead of reusing it.
     */
    private var currentWeatherInfo: WeatherInfo? = null

    /**
     * Weather icon code of the weather shown last; it picks the default background picture.
     */
    private var shownWeatherImg: String? = null

    override fun bind() {
        super.bind()
        setTimeFormat(widgetCustomBean.timeFormat)
        setFontColor(widgetCustomBean.fontColor)
        if (currentWeatherInfo != null) {
            showWeatherInfoToBinding(currentWeatherInfo!!)
        } else {
            // The fetch runs in the activity's lifecycle scope, and a null result changes nothing,
            // so a failed fetch leaves the previous texts in place. A fixed city code is queried
            // when the bean has none.
            context.lifecycleScope.launch {
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(context, widgetCustomBean.citycode ?: "101010100", false)
                weatherInfo?.let { showWeatherInfoToBinding(it) }
            }
        }
    }

    fun bindCustomVH(
        timeFormatVH: TimeFormatVH,
        cityVH: CityVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        // The option holders start from the bean's current values, so their controls match what
        // the preview already shows.
        timeFormatVH.defaultTimeFormat = widgetCustomBean.timeFormat
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // A second call clears and refills the existing list, so the holders are replaced rather
        // than added twice.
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
        // The bean's city code follows the weather on screen, so the saved widget queries the same
        // city the preview shows.
        currentWeatherInfo?.let { widgetCustomBean.citycode = it.citycode }
        currentWeatherInfo?.let { showWeatherInfoToBinding(it) }
        // The chosen-city and located-city callbacks do the same three steps: keep the weather,
        // store its city code, redraw.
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

        bgColorVH.onSelectedBg = {
            // "-1" restores the weather picture, with no colour stored (bgColor 0).
            if (it == "-1") {
                setDefaultBg()
            } else {
                setSelectedBgByDefaultColor(context, it, "#87D5FF", binding.ivBgImg, RequestCode.Weather_Big_02)
            }
        }

        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // bgColor 0 counts as "no colour chosen" in showWeatherInfoToBinding, so a new widget
        // takes the weather picture as its background.
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = 0
    }

    /**
     * Both clock patterns are set to the same text so the chosen format wins over the system's
     * 12/24-hour setting.
     */
    private fun setTimeFormat(timeFormat: Int) {
        // For example, at 15:05 a timeFormat of 12 shows "03:05"; any other value, such as 24,
        // shows "15:05".
        val pattern = if (timeFormat == 12) "hh:mm" else "HH:mm"
        binding.tvTime.format12Hour = pattern
        binding.tvTime.format24Hour = pattern
        widgetCustomBean.timeFormat = timeFormat
    }

    private fun setDefaultBg() {
        // Before any weather has been shown there is no icon code yet, so a plain shape drawable
        // is used instead.
        val weatherImg = shownWeatherImg
        if (weatherImg != null) {
            setBgImageByDefaultImgRes(context, weather02BgMap(weatherImg), binding.ivBgImg)
        } else {
            setBgImageByDefaultDrawable(R.drawable.shape_bg_weather_big, binding.ivBgImg)
        }
    }

    /**
     * Every text view of the preview takes the colour, and the bean stores it for the placed
     * widget.
     */
    fun setFontColor(colorInt: Int) {
        binding.tvCity.setTextColor(colorInt)
        binding.tvDesc.setTextColor(colorInt)
        binding.tvTemperature.setTextColor(colorInt)
        binding.tvTemperatureRange.setTextColor(colorInt)
        binding.tvDate.setTextColor(colorInt)
        binding.tvTime.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    fun showWeatherInfoToBinding(weatherInfo: WeatherInfo) {
        shownWeatherImg = weatherInfo.img
        binding.tvCity.text = weatherInfo.city
        binding.tvDesc.text = weatherInfo.weather
        // The temperature is cut at the decimal point, not rounded: "21.8" shows as "21°".
        binding.tvTemperature.text = weatherInfo.temp.substringBefore(".") + "°"
        // Low temperature first, for example templow "18" and temphigh "26" give "18°-26°".
        binding.tvTemperatureRange.text = "${weatherInfo.templow}°-${weatherInfo.temphigh}°"
        binding.ivWeatherImg.setWeatherImg(weatherInfo.img)
        // The weather picture is the background only while no picture or colour is chosen.
        if (widgetCustomBean.bgImagePath.isNullOrEmpty() && widgetCustomBean.bgColor == 0) {
            setDefaultBg()
        }
    }

    /**
     * Only opens the chooser; the picked city comes back through the selectCityResult callback set
     * in bindCustomVH.
     */
    fun getCityWeatherInfo(cityVH: CityVH) {
        cityVH.chooseCity()
    }
}
