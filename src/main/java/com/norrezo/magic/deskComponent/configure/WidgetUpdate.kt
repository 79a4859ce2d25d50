/*
 * Routes stored widget configurations to the providers that draw them. widgetByType maps each code
 * from "001" to "048" to a new provider instance. updateWidgetByType lets that provider draw only
 * when the type's size in WidgetConfig.widgetStyleMap matches the calling entry point,
 * update2X2WidgetByType or update2X4WidgetByType. Configuration edits go out through
 * sendWidgetCustomChangeBroadcast to AppWidget2x2 or AppWidget2x4. Membership changes go through
 * sendMemberStateChangeBroadcast to the type-specific provider of every cached widget with an id.
 * isHaveCustom reports whether a bean carries user content.
 */
package com.norrezo.magic.deskComponent.configure

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.component.AirConditionWidget
import com.norrezo.magic.deskComponent.component.Anniversary01Widget
import com.norrezo.magic.deskComponent.component.Anniversary02Widget
import com.norrezo.magic.deskComponent.component.Anniversary03Widget
import com.norrezo.magic.deskComponent.component.Anniversary04Widget
import com.norrezo.magic.deskComponent.component.Anniversary05Widget
import com.norrezo.magic.deskComponent.component.Anniversary06Widget
import com.norrezo.magic.deskComponent.component.Anniversary07Widget
import com.norrezo.magic.deskComponent.component.AnswersBookWidget
import com.norrezo.magic.deskComponent.component.AppWidget2x2
import com.norrezo.magic.deskComponent.component.AppWidget2x4
import com.norrezo.magic.deskComponent.component.Battery01Widget
import com.norrezo.magic.deskComponent.component.Battery02Widget
import com.norrezo.magic.deskComponent.component.Battery03Widget
import com.norrezo.magic.deskComponent.component.Battery04Widget
import com.norrezo.magic.deskComponent.component.Battery05Widget
import com.norrezo.magic.deskComponent.component.Battery06Widget
import com.norrezo.magic.deskComponent.component.CalendarBigWidget
import com.norrezo.magic.deskComponent.component.CalendarSmallWidget
import com.norrezo.magic.deskComponent.component.ClockBigWidget
import com.norrezo.magic.deskComponent.component.ClockSmallWidget
import com.norrezo.magic.deskComponent.component.CountdownDays01Widget
import com.norrezo.magic.deskComponent.component.CountdownDays02Widget
import com.norrezo.magic.deskComponent.component.CountdownDays03Widget
import com.norrezo.magic.deskComponent.component.CountdownDays04Widget
import com.norrezo.magic.deskComponent.component.CountdownDays05Widget
import com.norrezo.magic.deskComponent.component.DialClockSmallWidget
import com.norrezo.magic.deskComponent.component.DoublePhoto01Widget
import com.norrezo.magic.deskComponent.component.DoublePhoto02Widget
import com.norrezo.magic.deskComponent.component.ElectIncenseBigWidget
import com.norrezo.magic.deskComponent.component.ElectIncenseSmallWidget
import com.norrezo.magic.deskComponent.component.FanWidget
import com.norrezo.magic.deskComponent.component.FlipPageClockWidget
import com.norrezo.magic.deskComponent.component.FortunaWoodenFishWidget
import com.norrezo.magic.deskComponent.component.FortuneCharmsWidget
import com.norrezo.magic.deskComponent.component.LotteryWidget
import com.norrezo.magic.deskComponent.component.MorePhoto02CarouselWidget
import com.norrezo.magic.deskComponent.component.SinglePhoto01CarouselWidget
import com.norrezo.magic.deskComponent.component.SinglePhoto01FixedWidget
import com.norrezo.magic.deskComponent.component.SinglePhoto02Widget
import com.norrezo.magic.deskComponent.component.ThreePhoto01Widget
import com.norrezo.magic.deskComponent.component.ThreePhoto02Widget
import com.norrezo.magic.deskComponent.component.WeatherBig02Widget
import com.norrezo.magic.deskComponent.component.WeatherBig03Widget
import com.norrezo.magic.deskComponent.component.WeatherBig05Widget
import com.norrezo.magic.deskComponent.component.WeatherSmall01Widget
import com.norrezo.magic.deskComponent.component.WeatherSmall04Widget
import com.norrezo.magic.deskComponent.component.WoodenFishWidget
import com.norrezo.magic.deskComponent.component.WorkerCalendarBigWidget
import com.norrezo.magic.deskComponent.component.WorkerCalendarSmallWidget
import com.norrezo.magic.util.Constant

/**
 * 组件类型 -> 负责绘制该类型的组件
 */
private fun widgetByType(widgetType: String): BaseAppWidgetProvider? = when (widgetType) {
    "001" -> AirConditionWidget()
    "002" -> AnswersBookWidget()
    "003" -> CalendarBigWidget()
    "004" -> ClockBigWidget()
    "005" -> DoublePhoto01Widget()
    "006" -> ElectIncenseBigWidget()
    "007" -> ElectIncenseSmallWidget()
    "008" -> FanWidget()
    "009" -> FlipPageClockWidget()
    "010" -> FortunaWoodenFishWidget()
    "011" -> FortuneCharmsWidget()
    "012" -> LotteryWidget()
    "013" -> SinglePhoto01FixedWidget()
    "014" -> ThreePhoto01Widget()
    "015" -> WoodenFishWidget()
    "016" -> WorkerCalendarBigWidget()
    "017" -> WorkerCalendarSmallWidget()
    "018" -> ClockSmallWidget()
    "019" -> DialClockSmallWidget()
    "020" -> SinglePhoto02Widget()
    "021" -> DoublePhoto02Widget()
    "022" -> ThreePhoto02Widget()
    "023" -> SinglePhoto01CarouselWidget()
    "024" -> MorePhoto02CarouselWidget()
    "025" -> CalendarSmallWidget()
    "026" -> Anniversary01Widget()
    "027" -> Anniversary02Widget()
    "028" -> Anniversary03Widget()
    "029" -> Anniversary04Widget()
    "030" -> CountdownDays01Widget()
    "031" -> WeatherSmall01Widget()
    "032" -> WeatherBig02Widget()
    "033" -> WeatherBig03Widget()
    "034" -> WeatherSmall04Widget()
    "035" -> WeatherBig05Widget()
    "036" -> CountdownDays02Widget()
    "037" -> CountdownDays03Widget()
    "038" -> CountdownDays04Widget()
    "039" -> CountdownDays05Widget()
    "040" -> Anniversary05Widget()
    "041" -> Anniversary06Widget()
    "042" -> Anniversary07Widget()
    "043" -> Battery01Widget()
    "044" -> Battery02Widget()
    "045" -> Battery03Widget()
    "046" -> Battery04Widget()
    "047" -> Battery05Widget()
    "048" -> Battery06Widget()
    else -> null
}

/**
 * Both update2X… entry points call this with their size. The check relies on WidgetData.TYPE_2X2
 * and TYPE_2X4 holding the same strings as widgetStyleMap, and a type with no entry yields null,
 * which never equals the size.
 */
private fun updateWidgetByType(
    size: String,
    widgetCustomBean: WidgetCustomBean,
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int
) {
    // 尺寸不符的类型不在该尺寸的组件里绘制
    if (WidgetConfig.widgetStyleMap[widgetCustomBean.widgetType] != size) {
        Log.e("TAG", "updateWidgetByType: ${widgetCustomBean.widgetType} is not $size")
        return
    }
    // A fresh provider object is built for every call and used only to draw; an unknown type gives
    // null and nothing is drawn.
    widgetByType(widgetCustomBean.widgetType)
        ?.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
}

/**
 * 2x2 组件按类型绘制
 */
fun update2X2WidgetByType(
    widgetCustomBean: WidgetCustomBean,
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int
) = updateWidgetByType(WidgetData.TYPE_2X2, widgetCustomBean, context, appWidgetManager, appWidgetId)

/**
 * 2x4 组件按类型绘制
 */
fun update2X4WidgetByType(
    widgetCustomBean: WidgetCustomBean,
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int
) = updateWidgetByType(WidgetData.TYPE_2X4, widgetCustomBean, context, appWidgetManager, appWidgetId)

/**
 * 组件是否有用户自定义的内容（背景图、照片、透明背景、文案、日期、城市）
 */
fun isHaveCustom(widgetCustomBean: WidgetCustomBean): Boolean {
    // Empty strings and maps count as not customised, and bgColor and fontColor are not checked,
    // so a bean that only changes a colour returns false.
    return !widgetCustomBean.bgImagePath.isNullOrEmpty()
            || !widgetCustomBean.resourceImgPathMap.isNullOrEmpty()
            || widgetCustomBean.isBgTransparent
            || !widgetCustomBean.copy.isNullOrEmpty()
            || !widgetCustomBean.date.isNullOrEmpty()
            || !widgetCustomBean.citycode.isNullOrEmpty()
}

/**
 * 已放到桌面的组件修改了配置：通知该尺寸的组件重新绘制
 */
fun Context.sendWidgetCustomChangeBroadcast(widgetCustomBean: WidgetCustomBean) {
    // The else branch returns from the whole function, so a type with no size entry sends no
    // broadcast.
    val providerClass = when (WidgetConfig.widgetStyleMap[widgetCustomBean.widgetType]) {
        WidgetData.TYPE_2X2 -> AppWidget2x2::class.java
        WidgetData.TYPE_2X4 -> AppWidget2x4::class.java
        else -> return
    }
    // The explicit intent targets the size-level provider, unlike sendMemberStateChangeBroadcast,
    // which targets each type's own class.
    val intent = Intent(this, providerClass)
    intent.action = WidgetData.WIDGET_CUSTOM_CHANGE
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetCustomBean.widgetId)
    // The bean is attached along with its widgetId, so the receiver gets both the id to redraw and
    // the configuration.
    intent.putExtra(Constant.WidgetCustomBean, widgetCustomBean)
    sendBroadcast(intent)
}

/**
 * 会员状态改变：通知每个已放到桌面的组件重新处理到期状态
 */
fun Context.sendMemberStateChangeBroadcast() {
    // Without a cached MY_WIDGET_LIST there is nothing to notify, so the function stops before
    // reading.
    if (!CacheConfig.isHaveCache(this, CacheConfig.MY_WIDGET_LIST)) return
    // A null list from read is skipped by the safe call, and no broadcast is sent.
    CacheConfig.read<WidgetCustomBean>(this, CacheConfig.MY_WIDGET_LIST)?.forEach { bean ->
        if (bean.widgetId != 0 && bean.widgetId != -1) {
            // Beans with widgetId 0 or -1 are filtered out above; the provider created here only
            // supplies its class for the explicit intent.
            widgetByType(bean.widgetType)?.let { widget ->
                val intent = Intent(this, widget.javaClass)
                // Each widget gets its own broadcast carrying just its id; no bean is attached,
                // unlike the custom-change broadcast.
                intent.action = WidgetData.USER_INFO_CHANGE
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, bean.widgetId)
                sendBroadcast(intent)
            }
        }
    }
}
