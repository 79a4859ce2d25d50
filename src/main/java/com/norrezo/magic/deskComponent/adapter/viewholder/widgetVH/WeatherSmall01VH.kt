/*
 * Shows a live preview of small weather widget "031", built on BaseWidgetVH, and writes each
 * option change into the WidgetCustomBean. bindCustomVH gives the city, font-colour, background
 * and transparency holders their starting values and wires callbacks that redraw the preview and
 * update the bean. bind fetches weather whenever no weather has been taken from the city holder.
 * The background does not follow the weather: a "-1" choice restores a fixed shape drawable, and
 * showWeatherInfoToBinding only fills the texts and the icon.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemWeatherSmall01WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CityVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.bean.WeatherInfo
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.WeatherUtils
import kotlinx.coroutines.launch
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * Preview of weather widget "031": city, air quality, weather, temperature and range. Without a
 * chosen city it shows the default city.
 */
class WeatherSmall01VH(
    val context: WidgetCustomActivity,
    widgetType: String = "031",
    val binding: ItemWeatherSmall01WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Weather taken from the city holder. While it is set, bind redraws from it instead of
     * fetching.
     */
    private var currentWeatherInfo: WeatherInfo? = null

    /**
     * The fetch runs in the activity's lifecycle scope with the stored city code, or a fixed code
     * when none is stored. A null result changes nothing, and the result is not cached.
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
     * The city choice reaches the preview only through the callbacks set here, so this must run
     * before getCityWeatherInfo can change the preview.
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

        fontColorVH.onSelectedTextColor = { colorInt ->
            // -1 (white) is the default text colour.
            setFontColor(if (colorInt == -1) Color.parseColor("#FFFFFF") else colorInt)
        }

        bgColorVH.onSelectedBg = {
            // "-1" restores the default background, with no colour stored (bgColor 0).
            if (it == "-1") {
                // Unlike the big weather previews, the restored background is a fixed drawable,
                // whatever the weather.
                setBgImageByDefaultDrawable(R.drawable.shape_bg_weather_small, binding.ivBgImg)
            } else {
                // Any other value goes to the base helper, with "#87D5FF" as its default colour.
                setSelectedBgByDefaultColor(context, it, "#87D5FF", binding.ivBgImg, RequestCode.Weather_Small_01)
            }
        }

        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
    }

    /**
     * bgColor 0 means no colour is stored, the same state a "-1" background choice leaves.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = 0
    }

    /**
     * Stores the colour in the bean so it is saved with the other options.
     */
    fun setFontColor(colorInt: Int) {
        binding.tvCity.setTextColor(colorInt)
        binding.tvDesc.setTextColor(colorInt)
        binding.tvTemperature.setTextColor(colorInt)
        binding.tvTemperatureRange.setTextColor(colorInt)
        binding.tvWeek.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    /**
     * Leaves the background alone; only the texts and the weather icon change.
     */
    fun showWeatherInfoToBinding(weatherInfo: WeatherInfo) {
        binding.tvCity.text = weatherInfo.city
        // Quality text longer than two characters is shown as is; shorter text gets "空气-".
        if (weatherInfo.aqi.quality.length > 2) {
            binding.tvAirQuality.text = weatherInfo.aqi.quality
        } else {
            // Quality text of exactly two characters also takes the prefix.
            binding.tvAirQuality.text = "空气-${weatherInfo.aqi.quality}"
        }
        binding.tvDesc.text = weatherInfo.weather
        // The temperature is cut at the decimal point, not rounded: "21.8" shows as "21°".
        binding.tvTemperature.text = weatherInfo.temp.substringBefore(".") + "°"
        // The low and high are shown as given, for example "12°-25°".
        binding.tvTemperatureRange.text = "${weatherInfo.templow}°-${weatherInfo.temphigh}°"
        binding.ivWeatherImg.setWeatherImg(weatherInfo.img)
    }

    /**
     * Only opens the city choice. The chosen city comes back through selectCityResult, which
     * bindCustomVH sets.
     */
    fun getCityWeatherInfo(cityVH: CityVH) {
        cityVH.chooseCity()
    }
}
