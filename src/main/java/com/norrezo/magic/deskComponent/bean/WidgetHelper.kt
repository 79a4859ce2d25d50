/*
 * Gathers helpers shared by home-screen widgets, which draw through RemoteViews, and by in-app
 * previews, which use ImageView. Every background helper checks isBgTransparent first and
 * otherwise relies on the private bgBitmap, which prefers the stored image, then the stored
 * colour, and returns null when neither yields a bitmap. For weather, weatherImgToResInt is the
 * single code table: weatherKind groups its icon results, and the weather02, weather04 and
 * weather05 maps read that kind, so one table edit moves every style. Many functions have an
 * @JvmName twin.
 */
package com.norrezo.magic.deskComponent.bean

import android.app.AppOpsManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Process
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.configure.WidgetConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.dp2px
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.random.Random

/**
 * 小组件背景：透明时隐藏背景；有背景图片时用圆角图片；bgColor 不为 0 时用纯色圆角图；
 * 都没有时保留布局自带的背景
 */
private fun bgBitmap(widgetCustomBean: WidgetCustomBean, width: Float, height: Float): Bitmap? {
    // Width and height arrive in dp and are converted by dp2px before any bitmap is built.
    val w = width.dp2px().toInt()
    val h = height.dp2px().toInt()
    if (!widgetCustomBean.bgImagePath.isNullOrEmpty()) {
        // A path that fails to decode does not end the search: the code falls through to the
        // colour check.
        BitmapFactory.decodeFile(widgetCustomBean.bgImagePath)?.let { return it.createRoundedBitmap(w, h) }
    }
    // A colour of 0 is read as "no colour", so fully transparent black cannot serve as a custom
    // colour.
    if (widgetCustomBean.bgColor != 0) {
        val colorBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        colorBitmap.eraseColor(widgetCustomBean.bgColor)
        return colorBitmap.createRoundedBitmap(w, h)
    }
    return null
}

private fun RemoteViews.bgBitmapOrTransparent(viewId: Int, widgetCustomBean: WidgetCustomBean, width: Float, height: Float) {
    if (widgetCustomBean.isBgTransparent) {
        setViewVisibility(viewId, View.GONE)
        return
    }
    // Visibility is set explicitly so a view hidden while transparent shows again after
    // transparency is switched off; a null bitmap leaves the view's existing image.
    setViewVisibility(viewId, View.VISIBLE)
    bgBitmap(widgetCustomBean, width, height)?.let { setImageViewBitmap(viewId, it) }
}

/** 2x2 小组件背景 */
fun RemoteViews.bgSmallBitmapOrTransparent(viewId: Int, widgetCustomBean: WidgetCustomBean) =
    bgBitmapOrTransparent(viewId, widgetCustomBean, 165f, 165f)

@JvmName("bgSmallBitmapOrTransparentOf")
fun bgSmallBitmapOrTransparent(views: RemoteViews, viewId: Int, widgetCustomBean: WidgetCustomBean) =
    views.bgSmallBitmapOrTransparent(viewId, widgetCustomBean)

/** 2x4 小组件背景 */
fun RemoteViews.bgBigBitmapOrTransparent(viewId: Int, widgetCustomBean: WidgetCustomBean) =
    bgBitmapOrTransparent(viewId, widgetCustomBean, 270f, 145f)

@JvmName("bgBigBitmapOrTransparentOf")
fun bgBigBitmapOrTransparent(views: RemoteViews, viewId: Int, widgetCustomBean: WidgetCustomBean) =
    views.bgBigBitmapOrTransparent(viewId, widgetCustomBean)

/** 2x2 小组件背景，没有自定义背景时使用默认图片 */
fun RemoteViews.bgSmallBitmapOrTransparentByDefaultImgRes(
    context: Context, viewId: Int, widgetCustomBean: WidgetCustomBean, defaultImgRes: Int
) {
    if (widgetCustomBean.isBgTransparent) {
        setViewVisibility(viewId, View.GONE)
        return
    }
    setViewVisibility(viewId, View.VISIBLE)
    (bgBitmap(widgetCustomBean, 165f, 165f) ?: defaultBitmap(context, defaultImgRes))?.let { setImageViewBitmap(viewId, it) }
}

private fun defaultBitmap(context: Context, defaultImgRes: Int): Bitmap? =
    BitmapFactory.decodeResource(context.resources, defaultImgRes)
        ?.createRoundedBitmap(165f.dp2px().toInt(), 165f.dp2px().toInt())

/** 应用内预览的背景（我的组件、会员到期页），2x4 为 270x145dp，其余 165x165dp */
fun bgSmallBitmapOrTransparent(imageView: ImageView, widgetCustomBean: WidgetCustomBean) {
    if (widgetCustomBean.isBgTransparent) {
        imageView.visibility = View.GONE
        return
    }
    imageView.visibility = View.VISIBLE
    // Types missing from widgetStyleMap count as 2x2; for example "035" maps to "2x4" and gets
    // 270×145 dp, while "017" gets 165×165 dp.
    val isBig = WidgetConfig.widgetStyleMap[widgetCustomBean.widgetType] == "2x4"
    bgBitmap(widgetCustomBean, if (isBig) 270f else 165f, if (isBig) 145f else 165f)?.let { imageView.setImageBitmap(it) }
}

@JvmName("bgSmallBitmapOrTransparentOn")
fun ImageView.bgSmallBitmapOrTransparent(widgetCustomBean: WidgetCustomBean) =
    bgSmallBitmapOrTransparent(this, widgetCustomBean)

fun bgSmallBitmapOrTransparentByDefaultImgRes(
    imageView: ImageView, context: Context, defaultImgRes: Int, widgetCustomBean: WidgetCustomBean
) {
    bgSmallBitmapOrTransparent(imageView, widgetCustomBean)
    // The test repeats bgBitmap's inputs rather than its result, so the default is drawn only when
    // no path, no colour and no transparency are stored.
    if (!widgetCustomBean.isBgTransparent && widgetCustomBean.bgImagePath.isNullOrEmpty() && widgetCustomBean.bgColor == 0) {
        defaultBitmap(context, defaultImgRes)?.let { imageView.setImageBitmap(it) }
    }
}

/**
 * 天气图标代码 -> 图标：0 晴、1 多云、2 阴、3 阵雨、4 雷阵雨、6 雨夹雪、7 小雨、8 中雨、10 暴雨、
 * 14-17 小雪到暴雪、18 雾、20 沙尘暴、30 扬沙、53 霾，其余代码归入最接近的一类
 */
fun weatherImgToResInt(img: String?): Int = when (img?.trim()) {
    "0" -> R.mipmap.weather_0
    "1" -> R.mipmap.weather_1
    "2" -> R.mipmap.weather_2
    "3" -> R.mipmap.weather_3
    "4", "5" -> R.mipmap.weather_4
    "6", "19" -> R.mipmap.weather_6
    "7", "21", "301" -> R.mipmap.weather_7
    "8", "22" -> R.mipmap.weather_8
    "9", "10", "11", "12", "23", "24", "25" -> R.mipmap.weather_10
    "13", "14", "26", "302" -> R.mipmap.weather_14
    "15", "27" -> R.mipmap.weather_15
    "16", "28" -> R.mipmap.weather_16
    "17" -> R.mipmap.weather_17
    "18", "32", "49", "57", "58" -> R.mipmap.weather_18
    "20", "31" -> R.mipmap.weather_20
    "29", "30" -> R.mipmap.weather_30
    "53", "54", "55", "56" -> R.mipmap.weather_53
    else -> R.mipmap.weather_1
}

@JvmName("weatherImgToResIntOf")
fun String.weatherImgToResInt(): Int = weatherImgToResInt(this)

/** 天气大类：0 晴，1 多云，2 阴/雾/霾/沙尘，3 雨，4 雪 */
private fun weatherKind(img: String?): Int = when (weatherImgToResInt(img)) {
    // Kinds come from the icon, not the raw code, so an unknown or null code, which maps to
    // weather_1, counts as kind 1.
    R.mipmap.weather_0 -> 0
    R.mipmap.weather_1 -> 1
    // The rain kind includes the shower, thunder and sleet icons as well as plain rain.
    R.mipmap.weather_3, R.mipmap.weather_4, R.mipmap.weather_6, R.mipmap.weather_7,
    R.mipmap.weather_8, R.mipmap.weather_10 -> 3
    R.mipmap.weather_14, R.mipmap.weather_15, R.mipmap.weather_16, R.mipmap.weather_17 -> 4
    else -> 2
}

fun RemoteViews.setWeatherImg(viewId: Int, img: String?) =
    setImageViewResource(viewId, weatherImgToResInt(img))

@JvmName("setWeatherImgOf")
fun setWeatherImg(views: RemoteViews, viewId: Int, img: String?) = views.setWeatherImg(viewId, img)

fun ImageView.setWeatherImg(img: String?) = setImageResource(weatherImgToResInt(img))

@JvmName("setWeatherImgOn")
fun setWeatherImg(imageView: ImageView, img: String?) = imageView.setWeatherImg(img)

/** 第二种天气组件的天气背景图 */
fun weather02BgMap(img: String?): Int = when (weatherKind(img)) {
    0 -> R.mipmap.weather_shadow_01
    1 -> R.mipmap.weather_shadow_02
    3 -> R.mipmap.weather_shadow_04
    4 -> R.mipmap.weather_shadow_05
    else -> R.mipmap.weather_shadow_03
}

@JvmName("weather02BgMapOf")
fun String.weather02BgMap(): Int = weather02BgMap(this)

/** 第四种天气组件的天气插图；weather_04_img_02 为雨天插图，可叠加雨滴 */
fun weather04ImgMap(img: String?): Int = when (weatherKind(img)) {
    0 -> R.mipmap.weather_04_img_01
    3 -> R.mipmap.weather_04_img_02
    4 -> R.mipmap.weather_04_img_04
    else -> R.mipmap.weather_04_img_03
}

/** 第四种天气组件插图对应的背景色 */
fun weather04BgColorMap(weatherImg: Int): String = when (weatherImg) {
    // Takes the picture chosen by weather04ImgMap; weather_04_img_01, the sunny picture, and any
    // other value fall to the else colour.
    R.mipmap.weather_04_img_02 -> "#7D9BB8"
    R.mipmap.weather_04_img_03 -> "#9CB4CC"
    R.mipmap.weather_04_img_04 -> "#B3C6DA"
    else -> "#87D5FF"
}

/** 第五种天气组件的天气背景图 */
fun weather05BgMap(img: String?): Int = when (weatherKind(img)) {
    0 -> R.drawable.weather_05_bg_01
    3, 4 -> R.drawable.weather_05_bg_03
    else -> R.drawable.weather_05_bg_02
}

/** 当前时刻是否在该日的日出与日落之间 */
fun isDay(dailyBean: DailyBean): Boolean {
    // "HH:mm" is zero-padded, so plain string comparison orders times correctly: "07:30" lies
    // between "06:12" and "18:45". Only the time of day is compared, never the date in dailyBean.
    val now = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Calendar.getInstance().time)
    return try {
        now >= dailyBean.sunrise && now < dailyBean.sunset
    } catch (e: Exception) {
        Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 6..17
    }
}

@JvmName("isDayOf")
fun DailyBean.isDay(): Boolean = isDay(this)

/** 本周周一到周五的日期（周末为周三到周日），格式 MM/dd */
val dateArrayOfWeek: List<String>
    get() {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // 距离本周一的天数，周一为 0，周日为 6
        calendar.add(Calendar.DAY_OF_MONTH, -((dayOfWeek + 5) % 7))
        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            // On Saturday or Sunday the start moves from Monday to Wednesday, so the five dates
            // run Wednesday to Sunday and include today.
            calendar.add(Calendar.DAY_OF_MONTH, 2)
        }
        val format = SimpleDateFormat("MM/dd", Locale.getDefault())
        return List(5) {
            format.format(calendar.time).also { calendar.add(Calendar.DAY_OF_MONTH, 1) }
        }
    }

@JvmName("dateArrayOfWeekOf")
fun getDateArrayOfWeek(): List<String> = dateArrayOfWeek

/** 本周周日到周六的日（月中的第几天） */
fun getDateArrayOfWeekAll(): List<String> {
    val calendar = Calendar.getInstance()
    // Steps back DAY_OF_WEEK − 1 days to Sunday; Wednesday (4), for example, goes back 3. Only
    // day-of-month numbers are returned, so a week crossing a month end reads like "29","30","1".
    calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY))
    return List(7) {
        calendar.get(Calendar.DAY_OF_MONTH).toString().also { calendar.add(Calendar.DAY_OF_MONTH, 1) }
    }
}

/** 0 until size 中的随机下标，size 大于 1 时不与上一次相同 */
fun getRandomIndex(size: Int, lastIndex: Int): Int {
    // Sizes of 0 or below also return 0, which keeps Random.nextInt from receiving a non-positive
    // bound.
    if (size <= 1) return 0
    var index = Random.nextInt(size)
    // Redraws until the index differs; a lastIndex outside 0 until size never matches, so the
    // first draw is kept.
    while (index == lastIndex) {
        index = Random.nextInt(size)
    }
    return index
}

@JvmName("getRandomIndexOf")
fun Int.getRandomIndex(lastIndex: Int): Int = getRandomIndex(this, lastIndex)

/**
 * 是否有创建桌面快捷方式的权限：小米查询系统的桌面快捷方式权限；vivo、oppo 无法查询，返回 false；
 * 其他厂商默认允许
 */
fun checkShortcutPremission(context: Context): Boolean {
    return when {
        // Manufacturer names match case-insensitively anywhere in the string; this branch reaches
        // AppOpsManager.checkOpNoThrow(int, int, String) through reflection.
        deviceManufacturer.contains("xiaomi", true) -> try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            // 10017 为 MIUI 的桌面快捷方式权限
            method.invoke(appOps, 10017, Process.myUid(), context.packageName) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            // Any reflection or invocation failure, such as the method being absent, is reported
            // as no permission.
            false
        }
        // For these two manufacturers no query is made and the answer is always false.
        deviceManufacturer.contains("vivo", true) || deviceManufacturer.contains("oppo", true) -> false
        else -> true
    }
}

/** 手机厂商 */
val deviceManufacturer: String
    get() = Build.MANUFACTURER ?: ""

@JvmName("deviceManufacturerOf")
fun getDeviceManufacturer(): String = deviceManufacturer
