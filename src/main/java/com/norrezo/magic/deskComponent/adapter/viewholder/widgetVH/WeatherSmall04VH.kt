/*
 * Drives a small weather widget preview inside the customization activity: it writes weather data
 * into the layout's text and image views and wires the city, font color, background color and
 * transparency option holders to that preview. bind() and bindCustomVH show the held WeatherInfo;
 * when none is held they launch a coroutine on the activity's lifecycle scope that fetches weather
 * for a fixed city code and shows it if the result is non-null. Selections from the option holders
 * update currentWeatherInfo and the shared widgetCustomBean (city code, font color), so the saved
 * config follows the preview. showWeatherInfoToBinding recolors the background from the weather
 * image only while no custom background is set, meaning bgImagePath is null and bgColor is 0.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemWeatherSmall04WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CityVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.bean.WeatherInfo
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.bean.weather04BgColorMap
import com.norrezo.magic.deskComponent.bean.weather04ImgMap
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.WeatherUtils
import com.norrezo.magic.widget.MyToast
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.launch
import com.norrezo.magic.deskComponent.configure.RequestCode

class WeatherSmall04VH(
    val context: WidgetCustomActivity,
    widgetType: String = "034",
    val binding: ItemWeatherSmall04WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Last weather shown. It is set by bindCustomVH and the city callbacks, and read by bind() and
     * the background callback to pick colors derived from its img.
     */
    private var currentWeatherInfo : WeatherInfo? = null

    override fun bind() {
        super.bind()
        if (currentWeatherInfo != null){
            showWeatherInfoToBinding(currentWeatherInfo!!)
        }else{
            // The fetch is asynchronous. A result that arrives later is shown but not stored in
            // currentWeatherInfo, so the background callback still sees null and uses its fixed
            // default color.
            context.lifecycleScope.launch {
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(context,"101010100", false)
                weatherInfo?.let { showWeatherInfoToBinding(it) }
            }
        }

    }

    fun bindCustomVH(
        cityVH: CityVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        // Seeds each option holder from the saved config so its initial selection matches the
        // widget.
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent


        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // An existing list is cleared rather than appended to, so repeated calls don't pile up
        // holders. The order is city, font, background, transparency.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        }else{
            viewHolderList?.clear()
        }
        viewHolderList?.run {
            add(cityVH)
            add(fontColorVH)
            add(bgColorVH)
            add(transparentBgVH)
        }
        // A selected city takes precedence over the located one. If both are null, the saved
        // citycode is kept.
        currentWeatherInfo = cityVH.currentWeatherInfo?:cityVH.locationWeatherInfo
        widgetCustomBean.citycode = currentWeatherInfo?.citycode ?: widgetCustomBean.citycode
        // run returns the Unit from showWeatherInfoToBinding, which is non-null, so the elvis
        // fetch runs only when currentWeatherInfo is null.
        currentWeatherInfo?.run {
            showWeatherInfoToBinding(this)
        }?:context.lifecycleScope.launch {
            val weatherInfo = WeatherUtils.getWeatherInfoByCity(context,"101010100", false)
            weatherInfo?.let { showWeatherInfoToBinding(it) }
        }
        // Both city callbacks do the same three steps: store the info, save its citycode and
        // redraw.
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
            // -1 selects the default text color
            if (colorInt == -1) {
                val defTextColor = Color.parseColor("#FFFFFF")
                setFontColor(defTextColor)
            } else {
                setFontColor(colorInt)
            }

        }

        // With no weather held, the background falls back to a fixed default color. Otherwise the
        // default comes from mapping img to an image resource and that resource to a color string,
        // and "-1" resets straight to that weather-derived color.
        bgColorVH.onSelectedBg = {
            if (currentWeatherInfo == null){
                setSelectedBgByDefaultColor(context, it, "#87D5FF", binding.ivBgImg,RequestCode.Weather_Small_04)
            }else{
                if (it=="-1"){
                    setBgSelectedColor(binding.ivBgImg, Color.parseColor(weather04BgColorMap(weather04ImgMap(currentWeatherInfo!!.img))))
                }else{
                    setSelectedBgByDefaultColor(context, it, weather04BgColorMap(weather04ImgMap(currentWeatherInfo!!.img)), binding.ivBgImg,95)
                }

            }
        }


        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // White text and a bgColor of 0 are the defaults. showWeatherInfoToBinding reads 0 as no
        // custom color, so the weather-derived background applies.
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = 0
    }

    fun setFontColor(colorInt: Int) {
        binding.tvCity.setTextColor(colorInt)
        binding.tvWeather.setTextColor(colorInt)
        binding.tvTemperature.setTextColor(colorInt)
        binding.tvTemperatureRange.setTextColor(colorInt)
        binding.tvDate.setTextColor(colorInt)
        // Also writes the color back to the config so the choice is saved.
        widgetCustomBean.fontColor = colorInt
    }

    fun showWeatherInfoToBinding(weatherInfo: WeatherInfo) {
        binding.tvCity.text = weatherInfo.city
        binding.tvWeather.text = weatherInfo.weather
        // Truncates rather than rounds: "23.7" becomes "23°" and "-1.5" becomes "-1°". A value
        // without a dot is shown as is, with the degree sign added.
        if (weatherInfo.temp.contains(".")){
            val dotIndex = weatherInfo.temp.indexOf(".")
            binding.tvTemperature.text =
                (weatherInfo.temp.substring(0, dotIndex) + "\u00B0")
        }else{
            binding.tvTemperature.text =
                (weatherInfo.temp + "\u00B0")
        }

        // For example, templow "15" and temphigh "24" give "15°-24°".
        binding.tvTemperatureRange.text = (weatherInfo.templow+ "\u00B0" + "-" +
                weatherInfo.temphigh+ "\u00B0")
        binding.ivWeatherImg.setWeatherImg(weatherInfo.img)
        binding.ivDefaultImg.setImageResource(weather04ImgMap(weatherInfo.img))
        // The rain overlay is shown only when the mapped image is weather_04_img_02 and the
        // weather text contains the checked character. Otherwise it is hidden, so a reused view
        // never keeps an earlier overlay.
        if (weather04ImgMap(weatherInfo.img)== R.mipmap.weather_04_img_02 && weatherInfo.weather.contains("雨")){
            binding.ivRain.visibility = View.VISIBLE
        }else{
            binding.ivRain.visibility = View.GONE
        }

        if (widgetCustomBean.bgImagePath == null && widgetCustomBean.bgColor == 0){
            setBgSelectedColor(binding.ivBgImg, Color.parseColor(weather04BgColorMap(weather04ImgMap(weatherInfo.img))))
        }


    }

    /**
     * Loads the city list in a coroutine on the activity's lifecycle scope. A null or empty list
     * shows an error toast. Otherwise it opens the city picker directly when both location
     * permissions are granted, or a permission-tips dialog that receives the list.
     */
    fun getCityWeatherInfo(cityVH: CityVH) {
        context.lifecycleScope.launch {
            val allCityList = WeatherUtils.getCityListInfo(context)
            if (allCityList == null || allCityList.isEmpty()) {
                MyToast(context, "无法获取城市信息").show()
            } else {
                val permissions = arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                )
                if (XXPermissions.isGranted(context, permissions)) {
                    cityVH.showSelectCityDialog(context, allCityList)
                } else {
                    cityVH.showPermissionTipsDialog(context, permissions, allCityList)
                }
            }
        }
    }
}
