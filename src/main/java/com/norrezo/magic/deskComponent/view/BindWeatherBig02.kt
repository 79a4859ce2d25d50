/*
 * Fills the large weather widget variant from the weather info for the configured city code: city,
 * description, whole-degree temperature, low–high range and icon, then the background. When no
 * info comes back, the views are left as they were.
 */
package com.norrezo.magic.deskComponent.view

import android.graphics.BitmapFactory
import android.view.View

import com.norrezo.magic.databinding.ItemWeatherBig02WidgetBinding
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.bean.setWeatherImg
import com.norrezo.magic.deskComponent.bean.weather02BgMap
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.dp2px
import com.norrezo.magic.util.WeatherUtils


suspend fun bindWeatherBig02(
    activity: OpenVIPWidgetActivity,
    widgetCustomBean: WidgetCustomBean,
    widgetBinding: ItemWeatherBig02WidgetBinding
) {
    // The city code is required, and a null one throws here before any lookup is made.
    val citycode = widgetCustomBean.citycode!!
    val info = WeatherUtils.getWeatherInfoByCity(activity.context, citycode, false)
    info?.let {
        widgetBinding.tvCity.text = info.city
        widgetBinding.tvDesc.text = info.weather
        // Cuts off the fraction rather than rounding, so "21.8" shows as "21°".
        if (info.temp.contains(".")) {
            val findIndex = info.temp.indexOf(".")
            widgetBinding.tvTemperature.text = info.temp.substring(0, findIndex) + "°"
        } else {
            widgetBinding.tvTemperature.text = info.temp + "°"
        }
        widgetBinding.tvTemperatureRange.text = "${info.templow}°～${info.temphigh}°"
        widgetBinding.ivWeatherImg.setWeatherImg(info.img)
        if (widgetCustomBean.bgImagePath.isNullOrEmpty() && widgetCustomBean.bgColor == 0){//没有图片或颜色才用默认背景,透明背景默认背景不显示
            if (widgetCustomBean.isBgTransparent){
                widgetBinding.ivBgImg.visibility = View.GONE
            } else {
                widgetBinding.ivBgImg.visibility = View.VISIBLE
                // The default background image is picked from the weather icon code, then turned
                // into a rounded 120×70 dp bitmap. The view's own colour is cleared so that only
                // the image shows.
                val bitmap = BitmapFactory.decodeResource(
                    activity.context.resources, info.img.weather02BgMap()
                )
                val roundedBitmap = bitmap.createRoundedBitmap(dp2px(120F).toInt(),
                    dp2px(70F).toInt(), 0.1F)
                widgetBinding.ivBgImg.setImageBitmap(roundedBitmap)
                widgetBinding.ivBgImg.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
        } else {
            // A custom image or colour is applied by the shared helper instead.
            widgetBinding.ivBgImg.bgSmallBitmapOrTransparent(widgetCustomBean)
        }
    }
}
