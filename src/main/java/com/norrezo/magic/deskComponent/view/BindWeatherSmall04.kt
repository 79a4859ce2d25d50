/*
 * Fetches the weather for the widget's configured city on each bind and writes it into the small
 * 04 widget's views: city, condition, whole-degree temperature, low–high range, two condition
 * images, a rain overlay and a background. The default icon, the rain check and the generated
 * background colour all key off weather04ImgMap of the same img code, so changing that map moves
 * all three together. The background follows the user's settings first: a custom image or colour,
 * then transparency, and only then a colour card built here. invoke only forwards to bind, so
 * callers can use an instance as a function.
 */
package com.norrezo.magic.deskComponent.view

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemWeatherSmall04WidgetBinding
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.bean.weather04BgColorMap
import com.norrezo.magic.deskComponent.bean.weather04ImgMap
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.dp2px
import com.norrezo.magic.util.WeatherUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 小号天气组件04：按城市加载天气并填充视图
 */
internal class BindWeatherSmall04(
    private val activity: OpenVIPWidgetActivity,
    private val widgetCustomBean: WidgetCustomBean,
    private val widgetBinding: ItemWeatherSmall04WidgetBinding
) {
    suspend operator fun invoke(scope: CoroutineScope) = bind()

    suspend fun bind() {
        // A null citycode throws here. A null result leaves every view unchanged.
        var weatherInfo = WeatherUtils.getWeatherInfoByCity(activity.context, widgetCustomBean.citycode!!, false)
        if (weatherInfo != null) {
            // 天气
            widgetBinding.tvCity.text = weatherInfo.city
            widgetBinding.tvWeather.text = weatherInfo.weather
            // 气温
            if (weatherInfo.temp.contains(".")) {
                val indexOf = weatherInfo.temp.indexOf(".", 0, false)
                // Drops the fraction rather than rounding, so "23.6" becomes "23°".
                widgetBinding.tvTemperature.text = weatherInfo.temp.substring(0, indexOf) + "°"
            } else {
                widgetBinding.tvTemperature.text = weatherInfo.temp + "°"
            }
            // 气温范围
            widgetBinding.tvTemperatureRange.text = weatherInfo.templow +"°-" + weatherInfo.temphigh+"°"

            // ivWeatherImg is filled from the raw img code by setWeatherImg, while ivDefaultImg
            // below gets the 04-specific drawable that weather04ImgMap picks for the same code.
            setWeatherImg(widgetBinding.ivWeatherImg, weatherInfo.img)

            // 天气图标
            widgetBinding.ivDefaultImg.setImageResource(weather04ImgMap(weatherInfo.img))
            // 下雨
            if (weather04ImgMap(weatherInfo.img) == R.mipmap.weather_04_img_02 && weatherInfo.weather.contains("雨")){
                // The overlay needs both conditions: the mapped icon must be weather_04_img_02 and
                // the condition text must contain 雨 (rain). Rainy text mapped to any other icon
                // shows no overlay, and a later bind without rain hides it again.
                widgetBinding.ivRain.visibility = View.VISIBLE
            }else{
                widgetBinding.ivRain.visibility = View.GONE
            }

            // 背景图片或背景颜色
            if (!widgetCustomBean.bgImagePath.isNullOrEmpty() || widgetCustomBean.bgColor != 0){
                // A custom image or any non-zero colour is handed to bgSmallBitmapOrTransparent,
                // even when isBgTransparent is also set, so the transparency flag only matters
                // when neither is configured.
                bgSmallBitmapOrTransparent(widgetBinding.ivBgImg, widgetCustomBean)
            }else if(widgetCustomBean.isBgTransparent){
                // With no custom background and transparency chosen, the view is hidden and
                // whatever is behind it shows through.
                widgetBinding.ivBgImg.visibility = View.GONE
            }else{
                widgetBinding.ivBgImg.visibility = View.VISIBLE
                // Sized as the rounded bitmap below, so ivBgImg need not be laid out yet.
                val bitmap: Bitmap = Bitmap.createBitmap(
                    120.0F.dp2px().toInt(),
                    70.0F.dp2px().toInt(),
                    Bitmap.Config.ARGB_8888
                )
                // The colour is looked up from the mapped icon resource, not from the raw img
                // code, so codes that share one icon also share one background colour.
                val parseColor = weather04BgColorMap(weatherImg = weather04ImgMap(weatherInfo.img))
                // parseColor throws on a string it cannot parse.
                bitmap.eraseColor(Color.parseColor(parseColor))
                // The rounded copy is made at the same 120 by 70 dp as the source and replaces
                // whatever ivBgImg showed, so a later bind with a different img code repaints the
                // colour.
                widgetBinding.ivBgImg.setImageBitmap(bitmap.createRoundedBitmap(120.0F.dp2px().toInt(), 70.0F.dp2px().toInt(),0F))
            }
        }
    }
}
