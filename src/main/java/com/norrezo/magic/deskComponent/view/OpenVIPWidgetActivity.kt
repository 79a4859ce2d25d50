/*
 * Shows a membership-offer screen that previews one home-screen widget the user has set up, next
 * to a button that starts login or the VIP purchase flow. onCreate builds the layout, wires the
 * button and the closing area, and restores a promotional hours:minutes:seconds countdown from
 * SharedPreferences. onDestroy writes those counters back, so the countdown carries on across
 * visits but does not advance while no instance is running. onResume takes the widget id from the
 * launching Intent, loads the saved widget list from the local JSON cache and finds the matching
 * entry. It then inflates and fills the layout for that entry's type code and places it in the
 * small or large container, chosen by the type's size in WidgetConfig.
 */
package com.norrezo.magic.deskComponent.view

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityOpenVipWidgetBinding
import com.norrezo.magic.databinding.Battery01100ChargingViewBinding
import com.norrezo.magic.databinding.Battery01100ViewBinding
import com.norrezo.magic.databinding.Battery0120ChargingViewBinding
import com.norrezo.magic.databinding.Battery0120ViewBinding
import com.norrezo.magic.databinding.Battery0150ChargingViewBinding
import com.norrezo.magic.databinding.Battery0150ViewBinding
import com.norrezo.magic.databinding.ItemAirConditionWidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary01WidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary02WidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary03WidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary04WidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary05WidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary06WidgetBinding
import com.norrezo.magic.databinding.ItemAnswerBookWidgetBinding
import com.norrezo.magic.databinding.ItemBattery01WidgetBinding
import com.norrezo.magic.databinding.ItemBattery02WidgetBinding
import com.norrezo.magic.databinding.ItemBattery03WidgetBinding
import com.norrezo.magic.databinding.ItemBattery04WidgetBinding
import com.norrezo.magic.databinding.ItemBattery05WidgetBinding
import com.norrezo.magic.databinding.ItemBattery06WidgetBinding
import com.norrezo.magic.databinding.ItemCalendar2x2WidgetBinding
import com.norrezo.magic.databinding.ItemCalendar2x4WidgetBinding
import com.norrezo.magic.databinding.ItemClock2x2WidgetBinding
import com.norrezo.magic.databinding.ItemClock2x4WidgetBinding
import com.norrezo.magic.databinding.ItemClockFlipPageBigWidgetBinding
import com.norrezo.magic.databinding.ItemCountdownDays01WidgetBinding
import com.norrezo.magic.databinding.ItemCountdownDays02WidgetBinding
import com.norrezo.magic.databinding.ItemCountdownDays03WidgetBinding
import com.norrezo.magic.databinding.ItemCountdownDays04WidgetBinding
import com.norrezo.magic.databinding.ItemCountdownDays05WidgetBinding
import com.norrezo.magic.databinding.ItemDialClock2x2WidgetBinding
import com.norrezo.magic.databinding.ItemDoublePhoto01WidgetBinding
import com.norrezo.magic.databinding.ItemDoublePhoto02WidgetBinding
import com.norrezo.magic.databinding.ItemElectIncenseBigWidgetBinding
import com.norrezo.magic.databinding.ItemElectIncenseSmallWidgetBinding
import com.norrezo.magic.databinding.ItemFanWidgetBinding
import com.norrezo.magic.databinding.ItemFortunaCharmsWidgetBinding
import com.norrezo.magic.databinding.ItemFortunaWoodenFishWidgetBinding
import com.norrezo.magic.databinding.ItemLotteryWidgetBinding
import com.norrezo.magic.databinding.ItemMorePhoto02CarouselWidgetBinding
import com.norrezo.magic.databinding.ItemSinglePhoto01CarouselWidgetBinding
import com.norrezo.magic.databinding.ItemSinglePhoto01FixedWidgetBinding
import com.norrezo.magic.databinding.ItemSinglePhoto02WidgetBinding
import com.norrezo.magic.databinding.ItemThreePhoto01WidgetBinding
import com.norrezo.magic.databinding.ItemThreePhoto02WidgetBinding
import com.norrezo.magic.databinding.ItemWeatherBig02WidgetBinding
import com.norrezo.magic.databinding.ItemWeatherBig03WidgetBinding
import com.norrezo.magic.databinding.ItemWeatherBig05WidgetBinding
import com.norrezo.magic.databinding.ItemWeatherSmall01WidgetBinding
import com.norrezo.magic.databinding.ItemWeatherSmall04WidgetBinding
import com.norrezo.magic.databinding.ItemWoodenFishWidgetBinding
import com.norrezo.magic.databinding.ItemWorkerCalendarBigWidgetBinding
import com.norrezo.magic.databinding.ItemWorkerCalendarSmallWidgetBinding
import com.norrezo.magic.databinding.MyWidgetItemAnniversary07WidgetBinding
import com.norrezo.magic.deskComponent.adapter.CalendarBigAdapter
import com.norrezo.magic.deskComponent.adapter.ClockViewFlipperAdapter
import com.norrezo.magic.deskComponent.adapter.SingleImageFlipperAdapter
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.drawableHandToBitmap
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.drawableToBitmap
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.getHourDataList
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.getMinuteDataList
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparentByDefaultImgRes
import com.norrezo.magic.deskComponent.bean.dateArrayOfWeek
import com.norrezo.magic.deskComponent.bean.getDateArrayOfWeekAll
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.UserInfoMemberShipHelper
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.mine.UserVipActivity
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil
import com.norrezo.magic.util.LunarCalender
import com.norrezo.magic.util.NavigationBarUtil
import com.norrezo.magic.util.PieBitmap.PieBitmapCache
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.add0toHead
import com.norrezo.magic.util.dealImageList
import com.norrezo.magic.util.dp2px
import com.norrezo.magic.util.getDaysBetweenDates
import com.norrezo.magic.util.isLargeOfNow
import com.norrezo.magic.util.putImageViewFromList
import com.norrezo.magic.util.setTimeToMidnight
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * The activity keeps only the view binding, the context reference, the timer and the three
 * countdown counters as state. The previewed widget view is not stored in a field: it is built
 * again on each resume and handed straight to one of the two containers in the binding.
 */
class OpenVIPWidgetActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener, the timer or onResume can read it. onResume uses
     * it only for the two widget containers, because every widget branch declares its own local
     * binding that shadows this field.
     */
    private lateinit var binding: ActivityOpenVipWidgetBinding
    /**
     * Set from mContext at the start of onCreate. onResume uses it for every LayoutInflater.from
     * call, every getSystemService call and every drawable lookup. onResume runs after onCreate,
     * so the lateinit value is in place by then.
     */
    lateinit var context: Context

    //限时倒数计时器。
    private var timer: CountDownTimer? = null
    /**
     * hour, min and sec hold the remaining promotional time as three separate counters. They start
     * at 23:59:59, the same defaults onCreate uses when nothing is stored. They are overwritten
     * from SharedPreferences before the timer starts, and the timer steps them down one second per
     * tick.
     */
    private var hour:Int = 23
    private var min:Int = 59
    private var sec:Int = 59


    /**
     * Builds the screen in a fixed order: theme, super.onCreate, the context field, then the
     * binding and content view. The click listeners and margin changes need the binding to exist.
     * The label text and the timer need the counters restored first, so the preference read comes
     * before the timer is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme comes before super.onCreate so the theme is in place before the window and its
        // views are created. Moving it after setContentView would leave the views built with the
        // previous theme.
        setTheme(R.style.VerifyCodeLoginTheme)
        super.onCreate(savedInstanceState)
        context = mContext
        sink(null)
        // The binding is inflated with mLayoutInflater and its root becomes the content view.
        // Every later access to the screen's views in this class goes through this one instance.
        binding = ActivityOpenVipWidgetBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        binding.tvOpenVip.setOnClickListener {
            // Without a cached user, login runs first: a failed one-key login falls back to the
            // verification-code dialog. A signed-in user has membership checked; members get a
            // toast and non-members go to the VIP page.
            if (UserInfoCache.getCache(this) == null) {
                LoginHelper(lifecycleScope).startOneKeyLogin(this, OpenVipLoginCallback(this))
            } else {
                UserInfoMemberShipHelper(lifecycleScope).getMemberShip(mContext, OpenVipMemberShipCallback(this))
            }
        }

        // Tapping the view bound as space closes the activity at once, with no login or purchase
        // step and no change to the stored widget list.
        binding.space.setOnClickListener {
            finish()
        }

        // 有导航栏时立即开通按钮的上边距较小
        if (NavigationBarUtil.hasNavigationBar(mContext)) {
            // The button's layout params are cast to LinearLayout.LayoutParams, so the button has
            // to stay a direct child of a LinearLayout in the layout file. The value 25 goes
            // through dp2px and is truncated to Int before it is used as the top margin.
            binding.tvOpenVip.layoutParams.apply {
                (this as LinearLayout.LayoutParams).topMargin = 25f.dp2px().toInt()
            }
        } else {
            // Without a navigation bar the same cast is used with a 45 dp margin, 20 dp more than
            // the other branch. Only the top margin changes; the other params of the button stay
            // as the layout set them.
            binding.tvOpenVip.layoutParams.apply {
                (this as LinearLayout.LayoutParams).topMargin = 45f.dp2px().toInt()
            }
        }

        // Reads the counters that onDestroy saved in the preference file count_down_timer. A
        // missing key gives 23, 59 or 59, so a first visit shows 23:59:59. After this block the
        // fields hold the restored values and the timer below continues from them.
        SharedPreferencesHelper(mContext,
            "count_down_timer"
        ).let {
            hour = it.getInt("hour", 23)
            min = it.getInt("min", 59)
            sec = it.getInt("sec", 59)
            // These three locals shadow the fields with zero-padded strings: a stored hour of 7
            // becomes "07", while 12 stays "12". The Int fields are untouched, so the timer keeps
            // counting on numbers rather than on text.
            val hour = if (hour < 10) "0$hour" else "$hour"
            val min = if (min < 10) "0$min" else "$min"
            val sec = if (sec < 10) "0$sec" else "$sec"
            // The label is filled from the restored values before the timer is created. That way
            // the saved time is on screen even before any tick has run.
            binding.tvCountDownTimer.text = "会员限时特惠  $hour:$min:$sec"
        }

        // The timer runs for 12*60*60*1000 ms, which is 43,200,000 ms or 12 hours, with a 1,000 ms
        // interval. The label is not derived from millisUntilFinished. It comes from the three
        // counters, which onTick lowers by one second on each call, so the label starts from the
        // restored value rather than from 12:00:00.
        timer = object : CountDownTimer(12*60*60*1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Borrow chain: when sec is 0 it wraps to 59 and one minute is taken, and when min
                // is also 0 it wraps to 59 and one hour is taken. For example, 01:00:00 becomes
                // 00:59:59, 10:30:00 becomes 10:29:59, and 05:12:07 becomes 05:12:06.
                if (sec == 0) {
                    sec = 59
                    if (min == 0) {
                        min = 59
                        // When hour, min and sec are all 0, sec and min are set to 59 while hour
                        // stays 0, and the label is hidden with GONE. The counters keep being
                        // updated and written to the hidden label on later ticks.
                        if (hour == 0) {
                            binding.tvCountDownTimer.visibility = View.GONE
                        } else {
                            hour--
                        }
                    } else {
                        min--
                    }
                } else {
                    sec--
                }

                // Same zero-padding as in onCreate, so sec 5 shows as "05" and min 30 as "30". The
                // prefix text and the H:M:S layout match the label set on start, so the first tick
                // does not change the format.
                val hour = if (hour < 10) "0$hour" else "$hour"
                val min = if (min < 10) "0$min" else "$min"
                val sec = if (sec < 10) "0$sec" else "$sec"
                binding.tvCountDownTimer.text = "会员限时特惠  $hour:$min:$sec"
            }

            // After the full 12 hours of timer time the label is hidden. The counters are left as
            // the last tick set them, and onDestroy stores those values for the next visit.
            override fun onFinish() {
                binding.tvCountDownTimer.visibility = View.GONE
            }
        }
        // start() begins ticking. onDestroy cancels this same instance, so no tick writes to the
        // binding after the activity is destroyed.
        timer!!.start()
    }

    /**
     * Rebuilds the widget preview on every resume. The list file is re-read each time, so a newer
     * saved state appears when the activity comes back to the front. Without a valid
     * EXTRA_APPWIDGET_ID in the launching Intent nothing is loaded, and both containers keep
     * whatever they showed before.
     */
    override fun onResume() {
        super.onResume()
        // INVALID_APPWIDGET_ID is passed as the default, so an Intent without the extra takes the
        // same skip path as one that carries the invalid id.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // 加载这个组件绑定的Widget
            lifecycleScope.launch {
                // 1.读取本地文件就绪
                val isHaveLocalWidgetFile = CacheConfig.isHaveCache(mContext, "my_widget_list.json")
                // The cache file is read only if it exists. When it does not exist, the coroutine
                // ends here and no preview is built.
                if (isHaveLocalWidgetFile) {
                    // 2.读取本地文件成功
                    val myWidgetListStr = FileCache.readData(mContext, "my_widget_list.json")
                    // An empty file content gives a null list without calling Gson. Otherwise the
                    // TypeToken carries the full generic type ArrayList<WidgetCustomBean>, so Gson
                    // builds each element as WidgetCustomBean instead of a generic map.
                    val myWidgetList: ArrayList<WidgetCustomBean>? = if (myWidgetListStr.isEmpty()) null else GsonUtil.gson.fromJson<ArrayList<WidgetCustomBean>>(
                        myWidgetListStr,
                        object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                    )
                    // firstOrNull returns the first entry whose widgetId equals the id from the
                    // Intent. With duplicate ids the earlier entry wins. A null list or no match
                    // leaves currentWidget null, and the rest of the work is skipped.
                    var currentWidget: WidgetCustomBean? = null
                    currentWidget = myWidgetList?.firstOrNull { i -> i.widgetId == appWidgetId }
                    if (currentWidget != null) {
                        // The type code selects one layout, fills it from the bean and yields
                        // binding.root as the branch value. Codes not listed give null, and then
                        // neither container changes. Each branch declares its own binding local,
                        // which shadows the activity's binding field inside that branch only.
                        val widgetView: View? = when (currentWidget!!.widgetType) {
                            "001" -> {
                                val binding = ItemAirConditionWidgetBinding.inflate(LayoutInflater.from(context))
                                val styleResId = currentWidget!!.airConditionStyleRes
                                // The saved style id is compared with the closed-state image of
                                // each air-conditioner style. The default style hides both the
                                // face and foot images, styles 01 and 02 show both, and styles 03
                                // to 08 show only the face. An id that matches none of these
                                // leaves the layout's own visibility and images untouched.
                                if (styleResId == R.mipmap.air_style_default_close) {
                                    binding.ivFace.isVisible = false
                                    binding.ivFoot.isVisible = false
                                } else if (styleResId == R.mipmap.air_style_01_close) {
                                    binding.ivFace.isVisible = true
                                    binding.ivFoot.isVisible = true
                                    binding.ivFace.setImageResource(R.mipmap.air_style_01_face)
                                    binding.ivFoot.setImageResource(R.mipmap.air_style_01_foot)

                                } else if (styleResId == R.mipmap.air_style_02_close) {
                                    binding.ivFace.isVisible = true
                                    binding.ivFoot.isVisible = true
                                    binding.ivFace.setImageResource(R.mipmap.air_style_02_face)
                                    binding.ivFoot.setImageResource(R.mipmap.air_style_02_foot)

                                } else if (styleResId == R.mipmap.air_style_03_close) {
                                    binding.ivFace.isVisible = true
                                    binding.ivFoot.isVisible = false
                                    binding.ivFace.setImageResource(R.mipmap.air_style_03_face)
                                } else if (styleResId == R.mipmap.air_style_04_close) {
                                    binding.ivFace.isVisible = true
                                    binding.ivFoot.isVisible = false
                                    binding.ivFace.setImageResource(R.mipmap.air_style_04_face)
                                } else if (styleResId == R.mipmap.air_style_05_close) {
                                    binding.ivFace.isVisible = true
                                    binding.ivFoot.isVisible = false
                                    binding.ivFace.setImageResource(R.mipmap.air_style_05_face)
                                } else if (styleResId == R.mipmap.air_style_06_close) {
                                    binding.ivFace.isVisible = true
                                    binding.ivFoot.isVisible = false
                                    binding.ivFace.setImageResource(R.mipmap.air_style_06_face)
                                } else if (styleResId == R.mipmap.air_style_07_close) {
                                    binding.ivFace.isVisible = true
                                    binding.ivFoot.isVisible = false
                                    binding.ivFace.setImageResource(R.mipmap.air_style_07_face)
                                } else if (styleResId == R.mipmap.air_style_08_close) {
                                    binding.ivFace.isVisible = true
                                    binding.ivFoot.isVisible = false
                                    binding.ivFace.setImageResource(R.mipmap.air_style_08_face)
                                }
                                // The stored temperature is inserted as it stands between a
                                // snowflake prefix and a ℃ suffix followed by a space. For
                                // example, 26 gives ❄26℃ with a trailing space.
                                binding.tvTemperature.text = "❄" + currentWidget!!.temperature + "℃ "
                                // 直接使用本地保存好的Bitmap图片
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "002" -> {
                                // For the answer-book widget only the answer text color and the
                                // background are applied. The answer text itself is not set in
                                // this branch.
                                val binding = ItemAnswerBookWidgetBinding.inflate(LayoutInflater.from(context))
                                binding.tvAnswer.setTextColor(currentWidget!!.fontColor)
                                bgSmallBitmapOrTransparent(binding.ivBgDefault, currentWidget!!)
                                binding.root
                            }

                            "003" -> {
                                // Month grid for 003. It holds seven weekday headers starting with
                                // Sunday, then blank cells up to the weekday of the 1st, then one
                                // cell per day of the current month. The grid adapter receives the
                                // whole list in that order.
                                val binding = ItemCalendar2x4WidgetBinding.inflate(LayoutInflater.from(context))
                                val calendar = Calendar.getInstance()
                                val currentYear = calendar.get(Calendar.YEAR)
                                val currentMonth = calendar.get(Calendar.MONTH)
                                val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
                                // Calendar.MONTH is zero-based, so one is added for the lunar
                                // lookup. The lunar string is for today's date and is computed
                                // before the calendar is moved to the 1st below.
                                val lunar = LunarCalender().getLunarString(currentYear, currentMonth + 1, currentDay)
                                // 1.日历数据源
                                val weekdays = arrayOf("日", "一", "二", "三", "四", "五", "六").toList()
                                // 获取当前月份的第一天的星期几
                                val firstDayOfWeek = calendar.apply { set(Calendar.MONTH, currentMonth) }.apply { set(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_WEEK)
                                // 获取当前月份的天数
                                val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                                // Example: a 30-day month whose first day is a Wednesday has
                                // DAY_OF_WEEK 4. So 3 blanks follow the 7 headers, and the list
                                // holds 7 + 3 + 30 = 40 entries. A month that starts on a Sunday
                                // (value 1) gets no blanks at all.
                                val dataList = arrayListOf<String>().apply { addAll(weekdays) }
                                // 日历以周日开始，添加空日期
                                if (firstDayOfWeek > 1) {
                                    repeat(firstDayOfWeek - 1) { dataList.add("") }
                                }
                                // 添加当月日期
                                (1..daysInMonth).forEach { dataList.add("$it") }
                                // 显示数据
                                binding.tvLunar.text = lunar
                                // currentDay was read before the calendar was moved to the 1st, so
                                // today's day number, not 1, is given to the adapter as text.
                                // fontColor is set on the adapter before the adapter is attached
                                // to the grid.
                                val adapter = CalendarBigAdapter(dataList, currentDay.toString())
                                adapter.textColor = currentWidget!!.fontColor
                                binding.gridView.adapter = adapter
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "004" -> {
                                // Clock 004 shows time in a TextClock, with a lunar line
                                // underneath. The lunar line is computed once here and is not
                                // refreshed by this code while the screen stays open.
                                val binding = ItemClock2x4WidgetBinding.inflate(LayoutInflater.from(context))
                                val calendar = Calendar.getInstance()
                                val lunar = LunarCalender().getLunarString(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
                                // A TextClock uses format12Hour when the system is in 12-hour mode
                                // and format24Hour otherwise. Setting both to the same pattern
                                // forces the chosen style whatever the system setting is. Any
                                // timeFormat other than 12 or 24 keeps the patterns from the
                                // layout.
                                if (currentWidget!!.timeFormat == 12) {
                                    binding.tcTime.format12Hour = "hh : mm" // 时钟数字12小时制  "HH"00-23 "hh"01-12
                                    binding.tcTime.format24Hour = "hh : mm"
                                } else if (currentWidget!!.timeFormat == 24) {
                                    binding.tcTime.format12Hour = "HH : mm" // 时钟数字24小时制
                                    binding.tcTime.format24Hour = "HH : mm"
                                }
                                binding.tvLunar.text = lunar
                                // 2.文字颜色
                                binding.tcTime.setTextColor(currentWidget!!.fontColor)
                                binding.dateText.setTextColor(currentWidget!!.fontColor)
                                binding.tvLunar.setTextColor(currentWidget!!.fontColor)
                                // 3.直接使用本地保存好的Bitmap图片
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "005" -> {
                                // Two photos are taken from the image path map under keys 29 and
                                // 31 and shown through their URIs. The background helper then
                                // writes to ivBgDefault rather than ivBgImg.
                                val binding = ItemDoublePhoto01WidgetBinding.inflate(LayoutInflater.from(context))
                                binding.ivImg01.setImageURI(Uri.parse(currentWidget!!.resourceImgPathMap?.get(29)))
                                binding.ivImg02.setImageURI(Uri.parse(currentWidget!!.resourceImgPathMap?.get(31)))
                                // 直接使用本地保存好的Bitmap图片
                                bgSmallBitmapOrTransparent(binding.ivBgDefault, currentWidget!!)
                                binding.root
                            }

                            "006" -> {
                                // The three widgets 006, 007 and 008 only get the background from
                                // the bean. No text, color or image is set for them in this code.
                                val binding = ItemElectIncenseBigWidgetBinding.inflate(LayoutInflater.from(context))
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "007" -> {
                                val binding = ItemElectIncenseSmallWidgetBinding.inflate(LayoutInflater.from(context))
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "008" -> {
                                val binding = ItemFanWidgetBinding.inflate(LayoutInflater.from(context))
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "009" -> {
                                // Flip-page clock 009 sets the lunar text, gives four labels the
                                // font color, and attaches two flipper adapters that supply the
                                // hour and minute lists.
                                val binding = ItemClockFlipPageBigWidgetBinding.inflate(LayoutInflater.from(context))
                                val calendar = Calendar.getInstance()
                                val lunar = LunarCalender().getLunarString(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
                                binding.tvLunar.text = lunar
                                binding.tvLunar.setTextColor(currentWidget!!.fontColor)
                                binding.tvDate.setTextColor(currentWidget!!.fontColor)
                                binding.textUp.setTextColor(currentWidget!!.fontColor)
                                binding.textDown.setTextColor(currentWidget!!.fontColor)
                                // The hour list depends on timeFormat and is copied into a new
                                // ArrayList before being given to the adapter. The minute adapter
                                // is built inside the same apply block but does not use the hour
                                // list. Both adapters get the font color before they are attached.
                                ArrayList(getHourDataList(currentWidget!!.timeFormat)).apply {
                                    val adapter = ClockViewFlipperAdapter(context, this)
                                    adapter.textColor = currentWidget!!.fontColor
                                    binding.avfHour.adapter = adapter

                                    getMinuteDataList().apply {
                                        val adapter2 = ClockViewFlipperAdapter(context, this)
                                        adapter2.textColor = currentWidget!!.fontColor
                                        binding.avfMin.adapter = adapter2
                                    }
                                }
                                // 上午、下午
                                val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                                // The current time is formatted as HH:mm:ss in the default time
                                // zone and split on colons. The hour part is therefore 00–23, and
                                // the pattern always yields three parts.
                                sdf.timeZone = TimeZone.getDefault()
                                val str = sdf.format(Date(System.currentTimeMillis()))
                                val arr = str.split(":")
                                if (arr.size == 3) {
                                    val hour = arr[0]
                                    val min = arr[1]
                                    val sec = arr[2]

                                    // Hours 12–23 put PM in the upper label and AM in the lower
                                    // one, and hours 00–11 swap them. For example, hour 14 gives
                                    // PM on top, and hour 09 gives AM on top.
                                    if (hour.toInt() > 11) {
                                        binding.textUp.text = "PM"
                                        binding.textDown.text = "AM"

                                    } else {
                                        binding.textUp.text = "AM"
                                        binding.textDown.text = "PM"
                                    }
                                }
                                // 4.直接使用本地保存好的Bitmap图片
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)

                                binding.root
                            }

                            "010" -> {
                                // 010 and 015 set the same two text colors and the background,
                                // each on its own layout. No text content is written for either of
                                // them here.
                                val binding = ItemFortunaWoodenFishWidgetBinding.inflate(LayoutInflater.from(context))
                                binding.tvInfo.setTextColor(currentWidget!!.fontColor)
                                binding.tvCopy.setTextColor(currentWidget!!.fontColor)
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "011" -> {
                                val binding = ItemFortunaCharmsWidgetBinding.inflate(LayoutInflater.from(context))
                                // The charm image is set only when key 53 holds a path. Otherwise
                                // the image from the layout stays, unlike the fixed photo
                                // branches, which parse whatever the map returns for their keys.
                                currentWidget!!.resourceImgPathMap?.get(53)?.let { filePath -> binding.ivImage.setImageURI(Uri.parse(filePath)) }
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "012" -> {
                                val binding = ItemLotteryWidgetBinding.inflate(LayoutInflater.from(context))
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "013" -> {
                                // The fixed single-photo widget 013 shows the path stored under
                                // key 21 and then applies the background.
                                val binding = ItemSinglePhoto01FixedWidgetBinding.inflate(LayoutInflater.from(context))
                                binding.ivTargetImg.setImageURI(Uri.parse(currentWidget!!.resourceImgPathMap?.get(21)))
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "014" -> {
                                val binding = ItemThreePhoto01WidgetBinding.inflate(LayoutInflater.from(context))
                                // Each of the three photos, under keys 41, 43 and 45, is decoded
                                // from its file only when that key exists. A missing key leaves
                                // that ImageView unchanged. If a file cannot be decoded,
                                // decodeFile returns null and that ImageView is cleared.
                                currentWidget!!.resourceImgPathMap?.get(41)?.let { filePath -> binding.ivImg01.setImageBitmap(BitmapFactory.decodeFile(filePath)) }
                                currentWidget!!.resourceImgPathMap?.get(43)?.let { filePath -> binding.ivImg02.setImageBitmap(BitmapFactory.decodeFile(filePath)) }
                                currentWidget!!.resourceImgPathMap?.get(45)?.let { filePath -> binding.ivImg03.setImageBitmap(BitmapFactory.decodeFile(filePath)) }
                                bgSmallBitmapOrTransparent(binding.ivBgDefault, currentWidget!!)
                                binding.root
                            }

                            "015" -> {
                                val binding = ItemWoodenFishWidgetBinding.inflate(LayoutInflater.from(context))
                                binding.tvInfo.setTextColor(currentWidget!!.fontColor)
                                binding.tvCopy.setTextColor(currentWidget!!.fontColor)
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "016" -> {
                                // Work-week calendar 016. Calendar.DAY_OF_WEEK runs from 1 for
                                // Sunday to 7 for Saturday. Monday to Thursday show how many days
                                // remain until Friday: Tuesday (3) gives 6 - 3 = 3, and Thursday
                                // (5) gives 1.
                                val binding = ItemWorkerCalendarBigWidgetBinding.inflate(LayoutInflater.from(context))
                                val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                                binding.tvStateInfo.text = when (dayOfWeek) {
                                    2, 3, 4, 5 -> "距离周五，还有${6 - dayOfWeek}天"
                                    6 -> "今天周五啦"
                                    7, 1 -> "假期快乐"
                                    else -> ""
                                }
                                // Weekdays show the Monday-to-Friday images. Weekends shift the
                                // row to Wednesday through Sunday, so Saturday and Sunday are
                                // inside the five visible slots.
                                when (dayOfWeek) {
                                    2, 3, 4, 5, 6 -> {
                                        binding.image01.setImageResource(R.mipmap.worker_monday)
                                        binding.image02.setImageResource(R.mipmap.worker_tuesday)
                                        binding.image03.setImageResource(R.mipmap.worker_wednesday)
                                        binding.image04.setImageResource(R.mipmap.worker_thursday)
                                        binding.image05.setImageResource(R.mipmap.worker_friday)
                                    }

                                    7, 1 -> {
                                        binding.image01.setImageResource(R.mipmap.worker_wednesday)
                                        binding.image02.setImageResource(R.mipmap.worker_thursday)
                                        binding.image03.setImageResource(R.mipmap.worker_friday)
                                        binding.image04.setImageResource(R.mipmap.worker_saturday)
                                        binding.image05.setImageResource(R.mipmap.worker_sunday)
                                    }
                                }
                                // A white font is replaced by #242933 for the five day labels
                                // only. Any other font color is used as given.
                                val fontColor: Int = if (currentWidget!!.fontColor == Color.WHITE) {
                                    Color.parseColor("#242933")
                                } else {
                                    currentWidget!!.fontColor
                                }
                                binding.text01.setTextColor(fontColor)
                                binding.text02.setTextColor(fontColor)
                                binding.text03.setTextColor(fontColor)
                                binding.text04.setTextColor(fontColor)
                                binding.text05.setTextColor(fontColor)
                                // 设置当天高亮
                                when (dayOfWeek) {
                                    // Slot numbers follow the name arrays below. On weekdays
                                    // Monday is slot 1 and Friday slot 5. On weekends the row
                                    // starts at Wednesday, so Saturday is slot 4 and Sunday slot
                                    // 5. Only the highlighted slot's alpha is raised; the others
                                    // keep the layout's alpha.
                                    2 -> binding.text01.alpha = 1f
                                    3 -> binding.text02.alpha = 1f
                                    4 -> binding.text03.alpha = 1f
                                    5, 7 -> binding.text04.alpha = 1f
                                    6, 1 -> binding.text05.alpha = 1f
                                }
                                // The five names must line up with the five image slots chosen
                                // above and with the highlight slots, or the labels, images and
                                // highlight would disagree.
                                val weekDayArray = when (dayOfWeek) {
                                    2, 3, 4, 5, 6 -> arrayOf("周一", "周二", "周三", "周四", "周五")
                                    7, 1 -> arrayOf("周三", "周四", "周五", "周六", "周日")
                                    else -> arrayOf()
                                }
                                // The labels are filled only when both arrays have exactly five
                                // entries. Otherwise the five texts keep their layout content.
                                // Each label is the day name, a line break, and the entry at the
                                // same index of dateArrayOfWeek.
                                val dates = dateArrayOfWeek
                                if (weekDayArray.size == 5 && dates.size == 5) {
                                    binding.text01.text = (weekDayArray[0] + "\n" + dates[0])
                                    binding.text02.text = (weekDayArray[1] + "\n" + dates[1])
                                    binding.text03.text = (weekDayArray[2] + "\n" + dates[2])
                                    binding.text04.text = (weekDayArray[3] + "\n" + dates[3])
                                    binding.text05.text = (weekDayArray[4] + "\n" + dates[4])
                                }
                                bgSmallBitmapOrTransparent(binding.imageBg, currentWidget!!)
                                binding.root
                            }

                            "017" -> {
                                // The small worker calendar 017 only colors its week and date
                                // texts and applies the background. Neither text is written in
                                // this branch.
                                val binding = ItemWorkerCalendarSmallWidgetBinding.inflate(LayoutInflater.from(context))
                                binding.tvWeek.setTextColor(currentWidget!!.fontColor)
                                binding.tvDate.setTextColor(currentWidget!!.fontColor)
                                bgSmallBitmapOrTransparent(binding.imageBg, currentWidget!!)
                                binding.root
                            }

                            "018" -> {
                                // 018 colors the lunar, week, time and date views and applies the
                                // background. None of their texts are set in this branch.
                                val binding = ItemClock2x2WidgetBinding.inflate(LayoutInflater.from(context))
                                binding.tvLunar.setTextColor(currentWidget!!.fontColor)
                                binding.week.setTextColor(currentWidget!!.fontColor)
                                binding.tcTime.setTextColor(currentWidget!!.fontColor)
                                binding.dateText.setTextColor(currentWidget!!.fontColor)

                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }
                            // 019钟表，表盘和指针使用文字颜色
                            "019" -> {
                                val binding = ItemDialClock2x2WidgetBinding.inflate(LayoutInflater.from(context))
                                // setDial, setHourHand and setMinuteHand exist on AnalogClock only
                                // from Android 12 (API 31, VERSION_CODES.S). On those versions the
                                // dial and both hands are drawn as bitmaps tinted with fontColor
                                // and wrapped in Icons. Older devices only log a message and keep
                                // the layout's default dial and hands.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    binding.analogClock.setDial(Icon.createWithBitmap(drawableToBitmap(context, R.drawable.dial, currentWidget!!.fontColor)))
                                    binding.analogClock.setHourHand(Icon.createWithBitmap(drawableHandToBitmap(context, R.drawable.hand_hour, currentWidget!!.fontColor)))
                                    binding.analogClock.setMinuteHand(Icon.createWithBitmap(drawableHandToBitmap(context, R.drawable.hand_min, currentWidget!!.fontColor)))
                                } else {
                                    Log.e("TAG", "bindCustomVH: 当前设备版本过低，不支持自定义颜色")
                                }
                                // 2.背景位图
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "020" -> {
                                val binding = ItemSinglePhoto02WidgetBinding.inflate(LayoutInflater.from(context))
                                // The second single-photo style, 020, shows the path stored under
                                // key 25.
                                binding.ivTargetImg.setImageURI(Uri.parse(currentWidget!!.resourceImgPathMap?.get(25)))
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "021" -> {
                                val binding = ItemDoublePhoto02WidgetBinding.inflate(LayoutInflater.from(context))
                                // The second double-photo style, 021, uses keys 35 and 37 and
                                // applies the background to ivBgDefault.
                                binding.ivImg01.setImageURI(Uri.parse(currentWidget!!.resourceImgPathMap?.get(35)))
                                binding.ivImg02.setImageURI(Uri.parse(currentWidget!!.resourceImgPathMap?.get(37)))
                                bgSmallBitmapOrTransparent(binding.ivBgDefault, currentWidget!!)
                                binding.root
                            }

                            "022" -> {
                                val binding = ItemThreePhoto02WidgetBinding.inflate(LayoutInflater.from(context))
                                // The second three-photo style, 022, uses keys 61, 63 and 65 and
                                // decodes each one only when its key is present, as 014 does.
                                currentWidget!!.resourceImgPathMap?.get(61)?.let { filePath -> binding.ivImg01.setImageBitmap(BitmapFactory.decodeFile(filePath)) }
                                currentWidget!!.resourceImgPathMap?.get(63)?.let { filePath -> binding.ivImg02.setImageBitmap(BitmapFactory.decodeFile(filePath)) }
                                currentWidget!!.resourceImgPathMap?.get(65)?.let { filePath -> binding.ivImg03.setImageBitmap(BitmapFactory.decodeFile(filePath)) }
                                bgSmallBitmapOrTransparent(binding.ivBgDefault, currentWidget!!)
                                binding.root
                            }
                            // 023单图轮播
                            "023" -> {
                                val binding = ItemSinglePhoto01CarouselWidgetBinding.inflate(LayoutInflater.from(context))
                                // Every path in the map is collected in the map's own iteration
                                // order. The keys are ignored here, unlike the fixed-slot photo
                                // widgets, so this list holds all photos whatever key they were
                                // stored under.
                                val list = ArrayList<String>().also { originalList ->
                                    currentWidget!!.resourceImgPathMap?.values?.forEach { a ->
                                        originalList.add(a)
                                    }
                                }
                                val adapter = SingleImageFlipperAdapter(context, list)
                                // flipInterval is in milliseconds, so carouseTime is used as a
                                // millisecond value. It is set before the adapter is attached.
                                binding.adapterViewFlipper.flipInterval = currentWidget!!.carouseTime
                                binding.adapterViewFlipper.adapter = adapter
                                // 2.背景图
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "024" -> {
                                val binding = ItemMorePhoto02CarouselWidgetBinding.inflate(LayoutInflater.from(context))
                                // All map values are collected the same way as for 023, in the
                                // map's iteration order and without keys.
                                val list = ArrayList<String>().also { originalList ->
                                    currentWidget!!.resourceImgPathMap?.values?.forEach { a ->
                                        originalList.add(a)
                                    }
                                }
                                // The path list goes through dealImageList with 10, matching the
                                // ten ImageViews given to putImageViewFromList in slot order 01 to
                                // 10.
                                putImageViewFromList(
                                    dealImageList(list, 10), arrayOf(
                                        binding.ivTargetImg01,
                                        binding.ivTargetImg02,
                                        binding.ivTargetImg03,
                                        binding.ivTargetImg04,
                                        binding.ivTargetImg05,
                                        binding.ivTargetImg06,
                                        binding.ivTargetImg07,
                                        binding.ivTargetImg08,
                                        binding.ivTargetImg09,
                                        binding.ivTargetImg10
                                    )
                                )

                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "025" -> {
                                // The 2x2 calendar 025 shows the weekday headers followed by the
                                // cells from getDateArrayOfWeekAll, instead of the full-month grid
                                // built by 003.
                                val binding = ItemCalendar2x2WidgetBinding.inflate(LayoutInflater.from(context))
                                val calendar = Calendar.getInstance()
                                // 今天是当月第几天
                                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                                val weekdays = arrayOf("日", "一", "二", "三", "四", "五", "六").toList()
                                val dataList = arrayListOf<String>().apply {
                                    addAll(weekdays)
                                    addAll(getDateArrayOfWeekAll())
                                }
                                // 高亮今天
                                val adapter = CalendarBigAdapter(dataList, dayOfMonth.toString())
                                adapter.textColor = currentWidget!!.fontColor
                                binding.gridView.adapter = adapter
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }
                            // 纪念日1
                            "026" -> {
                                val binding = ItemAnniversary01WidgetBinding.inflate(LayoutInflater.from(context))
                                // The event name is the copy text with 已经 appended. It is set
                                // before the date check, so it is shown even when no date is
                                // stored.
                                binding.tvEventName.text = "${currentWidget!!.copy}已经"
                                if (currentWidget!!.date != null) {
                                    try {
                                        // 1.设置天数
                                        val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                        // getDaysBetweenDates gives the day count for the stored
                                        // date. isContentSelectDay adds one so the start day
                                        // itself counts: 99 becomes 100. Any Throwable from the
                                        // calculation shows — — instead of a number.
                                        binding.tvDayCount.text = day.toString()
                                    } catch (e: Throwable) {
                                        binding.tvDayCount.text = "— —"
                                    }
                                    // 2.设置日期
                                    if (currentWidget!!.isLunarDate) {
                                        // The stored date is split on "-" into year, month and
                                        // day. Exactly three parts are required, and each is
                                        // parsed as Int for getLunarStyle01String. A parse
                                        // failure, or any other throw from the lunar lookup, shows
                                        // ---- as the date.
                                        val list = currentWidget!!.date!!.split("-")
                                        if (list.size == 3) {
                                            try {
                                                val lunar = LunarCalender().getLunarStyle01String(list[0].toInt(), list[1].toInt(), list[2].toInt())
                                                binding.tvEventDate.text = lunar
                                            } catch (e: Throwable) {
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            binding.tvEventDate.text = "----"
                                        }
                                    } else {
                                        // Non-lunar dates are shown exactly as stored, including
                                        // the year.
                                        binding.tvEventDate.text = currentWidget!!.date
                                    }
                                } else {
                                    // Without a date only the date line gets the ---- placeholder.
                                    // The day count keeps its layout text in this case.
                                    binding.tvEventDate.text = "----"
                                }

                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                binding.tvDayCount.setTextColor(currentWidget!!.fontColor)
                                binding.tvDay.setTextColor(currentWidget!!.fontColor)
                                binding.tvEventDate.setTextColor(currentWidget!!.fontColor)

                                // Unlike the other anniversary styles, 026 passes bg_marry_01 as a
                                // default image resource to its background helper.
                                bgSmallBitmapOrTransparentByDefaultImgRes(binding.ivBgImg, context, R.mipmap.bg_marry_01, currentWidget!!)
                                binding.root
                            }
                            // 纪念日2
                            "027" -> {
                                // The anniversary styles 027 to 029 show only the name and the day
                                // count, calculated as for 026, with no date line. A missing date
                                // puts — — in the count.
                                val binding = ItemAnniversary02WidgetBinding.inflate(LayoutInflater.from(context))
                                binding.tvEventName.text = "${currentWidget!!.copy}已经"
                                if (currentWidget!!.date != null) {
                                    try {
                                        // 1.设置天数
                                        val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                        binding.tvDayCount.text = day.toString()
                                    } catch (e: Throwable) {
                                        binding.tvDayCount.text = "— —"
                                    }
                                } else {
                                    binding.tvDayCount.text = "— —"
                                }

                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                binding.tvDayCount.setTextColor(currentWidget!!.fontColor)


                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }
                            // 纪念日3
                            "028" -> {
                                val binding = ItemAnniversary03WidgetBinding.inflate(LayoutInflater.from(context))
                                binding.tvEventName.text = "${currentWidget!!.copy}已经"
                                if (currentWidget!!.date != null) {
                                    try {
                                        // 1.设置天数
                                        val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                        binding.tvDayCount.text = day.toString()
                                    } catch (e: Throwable) {
                                        binding.tvDayCount.text = "— —"
                                    }
                                } else {
                                    binding.tvDayCount.text = "— —"
                                }

                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                binding.tvDayCount.setTextColor(currentWidget!!.fontColor)
                                binding.tvDay.setTextColor(currentWidget!!.fontColor)

                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }
                            // 纪念日4
                            "029" -> {
                                val binding = ItemAnniversary04WidgetBinding.inflate(LayoutInflater.from(context))
                                binding.tvEventName.text = "${currentWidget!!.copy}已经"
                                if (currentWidget!!.date != null) {
                                    try {
                                        // 1.设置天数
                                        val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                        binding.tvDayCount.text = day.toString()

                                    } catch (e: Throwable) {
                                        binding.tvDayCount.text = "— —"
                                    }
                                } else {
                                    binding.tvDayCount.text = "— —"
                                }

                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                binding.tvDayCount.setTextColor(currentWidget!!.fontColor)
                                binding.tvDay.setTextColor(currentWidget!!.fontColor)
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "030" -> {
                                // Countdown 030. A null date shows both placeholders, and only the
                                // colors and the background are applied. cycleType 0 counts to or
                                // from one fixed date, 1 repeats on the same day each month, and 2
                                // repeats on the same month and day each year. Other values leave
                                // the texts from the layout.
                                val binding = ItemCountdownDays01WidgetBinding.inflate(LayoutInflater.from(context))
                                if (currentWidget!!.date == null) {
                                    binding.tvDayCount.text = "— —"
                                    binding.tvEventDate.text = "----"
                                } else {
                                    /*
                                    *   cycleType=0:一次性，cycleType=1：按月计算，cycleType=2：按年计算
                                    */
                                    if (currentWidget!!.cycleType == 0) {
                                        // isLargeOfNow compares the stored date with today: 0
                                        // means today, -1 a past date and 1 a future date. Any
                                        // other result writes neither the name nor the count.
                                        val largeOfNow = isLargeOfNow(currentWidget!!.date!!)
                                        when (largeOfNow) {
                                            // 今天
                                            0 -> {
                                                binding.tvEventName.text = "${currentWidget!!.copy} 今天"
                                                // On the day itself the count is 1 when the start
                                                // day is included and 0 otherwise, without calling
                                                // getDaysBetweenDates.
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = "1"
                                                } else {
                                                    binding.tvDayCount.text = "0"
                                                }
                                            }
                                            // 已经
                                            -1 -> {
                                                binding.tvEventName.text = currentWidget!!.copy + "已经"
                                                // For past and future dates the count comes from
                                                // getDaysBetweenDates, plus one when
                                                // isContentSelectDay is set. The -1 and 1 branches
                                                // differ only in the label wording. Unlike the
                                                // monthly and yearly paths, there is no try here.
                                                val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                                binding.tvDayCount.text = day.toString()
                                            }
                                            // 还有
                                            1 -> {
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                                binding.tvDayCount.text = day.toString()
                                            }
                                        }
                                    } else if (currentWidget!!.cycleType == 1) {
                                        // Monthly: only the day part of the stored date is used,
                                        // and its year and month are ignored. The parsing and
                                        // calendar work sit inside the try, so a bad day value
                                        // shows both placeholders.
                                        val list = currentWidget!!.date!!.split("-")
                                        if (list.size == 3) {
                                            try {
                                                val day = list[2].toInt()
                                                val today = Calendar.getInstance()
                                                val target = Calendar.getInstance()
                                                var year = today[Calendar.YEAR]
                                                var month = today[Calendar.MONTH]

                                                // If this month's day has already passed, the next
                                                // month is targeted, and December (MONTH 11) wraps
                                                // to January of the next year. Example, on the 20th:
                                                // stored day 5 gives the 5th of next month; stored
                                                // day 25 gives the 25th of this month, 5 days away;
                                                // stored day 20 gives 0.
                                                if (day < today[Calendar.DAY_OF_MONTH]) {// 日期已经过了当月,就变成下个月

                                                    if (month == 11) {
                                                        month = 0
                                                        year = year + 1
                                                    } else {
                                                        month = month + 1
                                                    }
                                                }

                                                target[Calendar.YEAR] = year
                                                target[Calendar.MONTH] = month
                                                // Calendar is lenient by default, so a day past the
                                                // end of the target month rolls into the following
                                                // month. For example, day 31 in a 30-day month lands
                                                // on the 1st of the next month, one day later than
                                                // the 30th would be.
                                                target[Calendar.DAY_OF_MONTH] = day
                                                // Both calendars are set to midnight before they are
                                                // subtracted, so the current time of day does not
                                                // change the day count.
                                                setTimeToMidnight(today)
                                                setTimeToMidnight(target)
                                                val diffMillis = target.timeInMillis - today.timeInMillis
                                                // There are 86,400,000 ms in a day. The quotient is
                                                // rounded, so a span an hour short of whole days
                                                // across a daylight-saving change still counts fully.
                                                val days = Math.round(diffMillis / (1000.0 * 60 * 60 * 24)).toInt()
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    // The absolute day count is shown, plus one when
                                                    // isContentSelectDay is set: 5 days shows as 6. The
                                                    // label always reads as time remaining for this
                                                    // cycle type.
                                                    binding.tvDayCount.text = (abs(days) + 1).toString()
                                                } else {
                                                    binding.tvDayCount.text = abs(days).toString()
                                                }
                                            } catch (e: Throwable) {
                                                binding.tvDayCount.text = "— —"
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            binding.tvDayCount.text = "— —"
                                            binding.tvEventDate.text = "----"
                                        }

                                    } else if (currentWidget!!.cycleType == 2) {
                                        val list = currentWidget!!.date!!.split("-")
                                        if (list.size == 3) {
                                            try {
                                                val day = list[2].toInt()
                                                // `month` is the stored month as written (1–12),
                                                // while Calendar.MONTH is zero-based. That is why
                                                // the current month is read with +1 and written back
                                                // with -1. The stored year is ignored, so only month
                                                // and day repeat yearly.
                                                val month = list[1].toInt()
                                                val today = Calendar.getInstance()
                                                val target = Calendar.getInstance()
                                                val year = today[Calendar.YEAR]
                                                var currentMonth = today[Calendar.MONTH] + 1
                                                val currentDay = today[Calendar.DAY_OF_MONTH]
                                                // Target choice: a current month later than the
                                                // stored one, or the same month with the day already
                                                // past, moves the target to next year. The same
                                                // month and day stays in this year and gives 0 days.
                                                // Example: stored month 3 day 8, seen in month 11,
                                                // targets month 3 day 8 of next year.
                                                if (currentMonth > month) { //现在的月份大于设置的月份 设置就在明年

                                                    target[Calendar.YEAR] = year + 1
                                                    target[Calendar.MONTH] = month - 1
                                                    target[Calendar.DAY_OF_MONTH] = day
                                                } else if (currentMonth == month) { //月份一致
                                                    // The < and == branches set the same fields, so both
                                                    // keep the target in the current year. The > branch
                                                    // moves it to next year.
                                                    if (currentDay < day) {
                                                        target[Calendar.YEAR] = year
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    } else if (currentDay == day) {
                                                        target[Calendar.YEAR] = year
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    } else if (currentDay > day) {
                                                        target[Calendar.YEAR] = year + 1
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    }
                                                } else {
                                                    // A current month earlier than the stored month
                                                    // keeps this year. For example, stored month 10 seen
                                                    // in month 4 targets month 10 of the same year.
                                                    target[Calendar.YEAR] = year
                                                    target[Calendar.MONTH] = month - 1
                                                    target[Calendar.DAY_OF_MONTH] = day
                                                }
                                                setTimeToMidnight(today)
                                                setTimeToMidnight(target)
                                                val diffMillis = target.timeInMillis - today.timeInMillis
                                                // The difference is taken between midnights and
                                                // rounded, as in the monthly case. For 29 February
                                                // in a year that is not a leap year, leniency moves
                                                // the target to 1 March.
                                                val days = Math.round(diffMillis / (1000.0 * 60 * 60 * 24)).toInt()
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = (abs(days) + 1).toString()
                                                } else {
                                                    binding.tvDayCount.text = abs(days).toString()
                                                }
                                            } catch (e: Throwable) {
                                                binding.tvDayCount.text = "— —"
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            binding.tvDayCount.text = "— —"
                                            binding.tvEventDate.text = "----"
                                        }
                                    }
                                }
                                // The colors are applied after all text branches, so they also
                                // cover the placeholder texts.
                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                binding.tvDayCount.setTextColor(currentWidget!!.fontColor)
                                binding.tvDay.setTextColor(currentWidget!!.fontColor)
                                binding.tvEventDate.setTextColor(currentWidget!!.fontColor)

                                // The background helper is skipped when there is no image path and
                                // bgColor is still #FFBCD0, so the layout's own background stays.
                                // Any image path, or any other color, applies the helper instead.
                                if (!currentWidget!!.bgImagePath.isNullOrEmpty() || currentWidget!!.bgColor != Color.parseColor("#FFBCD0")) {
                                    bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                }
                                binding.root
                            }

                            "031" -> {
                                // Weather small 01: the text colors below are set right away,
                                // whether or not the weather data load runs or succeeds.
                                val binding = ItemWeatherSmall01WidgetBinding.inflate(LayoutInflater.from(context))
                                // 1.读取天气数据、数值颜色
                                if (currentWidget!!.citycode != null && currentWidget!!.citycode!!.length > 0) {
                                    // Weather data loads in its own coroutine, so this branch
                                    // returns the view at once and `bindWeatherSmall01` fills it in
                                    // later. An empty or missing citycode skips loading, and the
                                    // layout's placeholder text stays.
                                    lifecycleScope.launch {
                                        bindWeatherSmall01(this@OpenVIPWidgetActivity, currentWidget!!, binding)
                                    }
                                }
                                // 2.文字颜色
                                binding.tvCity.setTextColor(currentWidget!!.fontColor)
                                binding.tvDesc.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperature.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperatureRange.setTextColor(currentWidget!!.fontColor)
                                binding.tvWeek.setTextColor(currentWidget!!.fontColor)
                                currentWidget!!.fontColor = currentWidget!!.fontColor
                                binding.root
                            }

                            "032" -> {
                                // 032 follows the same pattern as 031: weather loading is launched
                                // only for a non-empty citycode, and then the text colors are set.
                                // None of the weather branches call the background helper.
                                val binding = ItemWeatherBig02WidgetBinding.inflate(LayoutInflater.from(context))

                                if (currentWidget!!.citycode != null && currentWidget!!.citycode!!.length > 0) {
                                    lifecycleScope.launch {
                                        bindWeatherBig02(this@OpenVIPWidgetActivity, currentWidget!!, binding)
                                    }
                                }
                                // 2.文字颜色
                                binding.tvCity.setTextColor(currentWidget!!.fontColor)
                                binding.tvDesc.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperature.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperatureRange.setTextColor(currentWidget!!.fontColor)
                                binding.tvDate.setTextColor(currentWidget!!.fontColor)
                                binding.tvTime.setTextColor(currentWidget!!.fontColor)
                                binding.root
                            }

                            "033" -> {
                                // 033 colors the date and week, the weather text, the city and
                                // four time-and-temperature pairs, after starting the optional
                                // load.
                                val binding = ItemWeatherBig03WidgetBinding.inflate(LayoutInflater.from(context))

                                if (currentWidget!!.citycode != null && currentWidget!!.citycode!!.length > 0) {
                                    lifecycleScope.launch {
                                        bindWeatherBig03(this@OpenVIPWidgetActivity, currentWidget!!, binding)
                                    }
                                }
                                // 2.文字颜色
                                binding.tvDateWeek.setTextColor(currentWidget!!.fontColor)
                                binding.tvWeather.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperature.setTextColor(currentWidget!!.fontColor)
                                binding.tvTime01.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperature01.setTextColor(currentWidget!!.fontColor)
                                binding.tvTime02.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperature02.setTextColor(currentWidget!!.fontColor)
                                binding.tvTime03.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperature03.setTextColor(currentWidget!!.fontColor)
                                binding.tvTime04.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperature04.setTextColor(currentWidget!!.fontColor)
                                binding.tvCity.setTextColor(currentWidget!!.fontColor)
                                binding.root
                            }

                            "034" -> {
                                // 034 and 035 use the BindWeatherSmall04 and BindWeatherBig05
                                // objects, whose bind() runs inside the launched coroutine. The
                                // citycode check is the same as in the other weather branches.
                                val binding = ItemWeatherSmall04WidgetBinding.inflate(LayoutInflater.from(context))
                                // 1.读取天气数据、数值颜色
                                if (currentWidget!!.citycode != null && currentWidget!!.citycode!!.length > 0) {
                                    lifecycleScope.launch {
                                        BindWeatherSmall04(this@OpenVIPWidgetActivity, currentWidget!!, binding).bind()
                                    }
                                }
                                // 2.文字颜色
                                binding.tvCity.setTextColor(currentWidget!!.fontColor)
                                binding.tvWeather.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperature.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperatureRange.setTextColor(currentWidget!!.fontColor)
                                binding.tvDate.setTextColor(currentWidget!!.fontColor)
                                binding.root
                            }

                            "035" -> {
                                // 035 colors the current conditions, the air quality, the
                                // temperature range and three daily rows, each with a week label
                                // and a temperature range.
                                val binding = ItemWeatherBig05WidgetBinding.inflate(LayoutInflater.from(context))

                                if (currentWidget!!.citycode != null && currentWidget!!.citycode!!.length > 0) {
                                    lifecycleScope.launch {
                                        BindWeatherBig05(this@OpenVIPWidgetActivity, currentWidget!!, binding).bind()
                                    }
                                }
                                // 2.文字颜色
                                binding.tvCity.setTextColor(currentWidget!!.fontColor)
                                binding.tvWeather.setTextColor(currentWidget!!.fontColor)
                                binding.tvAirQuality.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperature.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperatureRange.setTextColor(currentWidget!!.fontColor)

                                binding.tvWeek01.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperatureRange01.setTextColor(currentWidget!!.fontColor)
                                binding.tvWeek02.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperatureRange02.setTextColor(currentWidget!!.fontColor)
                                binding.tvWeek03.setTextColor(currentWidget!!.fontColor)
                                binding.tvTemperatureRange03.setTextColor(currentWidget!!.fontColor)
                                binding.root
                            }

                            "036" -> {
                                // 036 repeats the counting and color rules of 030 on its own
                                // layout, with the same placeholders and the same condition for
                                // applying the background.
                                val binding = ItemCountdownDays02WidgetBinding.inflate(LayoutInflater.from(context))
                                if (currentWidget!!.date == null) {
                                    binding.tvDayCount.text = "— —"
                                    binding.tvEventDate.text = "----"
                                } else {
                                    /*
                                    *   cycleType=0:一次性，cycleType=1：按月计算，cycleType=2：按年计算
                                    */
                                    if (currentWidget!!.cycleType == 0) {
                                        val largeOfNow = isLargeOfNow(currentWidget!!.date!!)
                                        when (largeOfNow) {
                                            // 今天
                                            0 -> {
                                                binding.tvEventName.text = "${currentWidget!!.copy} 今天"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = "1"
                                                } else {
                                                    binding.tvDayCount.text = "0"
                                                }
                                            }
                                            // 已经
                                            -1 -> {
                                                binding.tvEventName.text = currentWidget!!.copy + "已经"
                                                val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                                binding.tvDayCount.text = day.toString()
                                            }
                                            // 还有
                                            1 -> {
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                                binding.tvDayCount.text = day.toString()
                                            }
                                        }
                                    } else if (currentWidget!!.cycleType == 1) {
                                        val list = currentWidget!!.date!!.split("-")
                                        if (list.size == 3) {
                                            try {
                                                val day = list[2].toInt()
                                                val today = Calendar.getInstance()
                                                val target = Calendar.getInstance()
                                                var year = today[Calendar.YEAR]
                                                var month = today[Calendar.MONTH]

                                                if (day < today[Calendar.DAY_OF_MONTH]) {// 日期已经过了当月,就变成下个月

                                                    // Example of the wrap: a monthly day 3 seen on the
                                                    // 15th in December (MONTH 11) targets the 3rd of
                                                    // January of the next year, 19 days ahead.
                                                    if (month == 11) {
                                                        month = 0
                                                        year = year + 1
                                                    } else {
                                                        month = month + 1
                                                    }
                                                }

                                                target[Calendar.YEAR] = year
                                                target[Calendar.MONTH] = month
                                                target[Calendar.DAY_OF_MONTH] = day
                                                setTimeToMidnight(today)
                                                setTimeToMidnight(target)
                                                val diffMillis = target.timeInMillis - today.timeInMillis
                                                val days = Math.round(diffMillis / (1000.0 * 60 * 60 * 24)).toInt()
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = (abs(days) + 1).toString()
                                                } else {
                                                    binding.tvDayCount.text = abs(days).toString()
                                                }
                                            } catch (e: Throwable) {
                                                binding.tvDayCount.text = "— —"
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            binding.tvDayCount.text = "— —"
                                            binding.tvEventDate.text = "----"
                                        }

                                    } else if (currentWidget!!.cycleType == 2) {
                                        val list = currentWidget!!.date!!.split("-")
                                        if (list.size == 3) {
                                            try {
                                                val day = list[2].toInt()
                                                val month = list[1].toInt()
                                                val today = Calendar.getInstance()
                                                val target = Calendar.getInstance()
                                                val year = today[Calendar.YEAR]
                                                var currentMonth = today[Calendar.MONTH] + 1
                                                val currentDay = today[Calendar.DAY_OF_MONTH]
                                                // Example: stored month 6 day 10, seen on day 12 of
                                                // month 6, is already past, so the target is month 6
                                                // day 10 of next year.
                                                if (currentMonth > month) { //现在的月份大于设置的月份 设置就在明年

                                                    target[Calendar.YEAR] = year + 1
                                                    target[Calendar.MONTH] = month - 1
                                                    target[Calendar.DAY_OF_MONTH] = day
                                                } else if (currentMonth == month) { //月份一致
                                                    if (currentDay < day) {
                                                        target[Calendar.YEAR] = year
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    } else if (currentDay == day) {
                                                        target[Calendar.YEAR] = year
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    } else if (currentDay > day) {
                                                        target[Calendar.YEAR] = year + 1
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    }
                                                } else {
                                                    target[Calendar.YEAR] = year
                                                    target[Calendar.MONTH] = month - 1
                                                    target[Calendar.DAY_OF_MONTH] = day
                                                }
                                                setTimeToMidnight(today)
                                                setTimeToMidnight(target)
                                                val diffMillis = target.timeInMillis - today.timeInMillis
                                                val days = Math.round(diffMillis / (1000.0 * 60 * 60 * 24)).toInt()
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = (abs(days) + 1).toString()
                                                } else {
                                                    binding.tvDayCount.text = abs(days).toString()
                                                }
                                            } catch (e: Throwable) {
                                                binding.tvDayCount.text = "— —"
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            binding.tvDayCount.text = "— —"
                                            binding.tvEventDate.text = "----"
                                        }
                                    }
                                }
                                // 2.文字颜色
                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                binding.tvDayCount.setTextColor(currentWidget!!.fontColor)
                                binding.tvDay.setTextColor(currentWidget!!.fontColor)
                                binding.tvEventDate.setTextColor(currentWidget!!.fontColor)

                                if (!currentWidget!!.bgImagePath.isNullOrEmpty() || currentWidget!!.bgColor != Color.parseColor("#FFBCD0")) {
                                    bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                }
                                binding.root
                            }

                            "037" -> {
                                // 037 counts in the same way as 030. It differs only in how the
                                // colors are applied below.
                                val binding = ItemCountdownDays03WidgetBinding.inflate(LayoutInflater.from(context))
                                if (currentWidget!!.date == null) {
                                    binding.tvDayCount.text = "— —"
                                    binding.tvEventDate.text = "----"
                                } else {
                                    /*
                                    *   cycleType=0:一次性，cycleType=1：按月计算，cycleType=2：按年计算
                                    */
                                    if (currentWidget!!.cycleType == 0) {
                                        val largeOfNow = isLargeOfNow(currentWidget!!.date!!)
                                        when (largeOfNow) {
                                            // 今天
                                            0 -> {
                                                binding.tvEventName.text = "${currentWidget!!.copy} 今天"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = "1"
                                                } else {
                                                    binding.tvDayCount.text = "0"
                                                }
                                            }
                                            // 已经
                                            -1 -> {
                                                binding.tvEventName.text = currentWidget!!.copy + "已经"
                                                val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                                binding.tvDayCount.text = day.toString()
                                            }
                                            // 还有
                                            1 -> {
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                                binding.tvDayCount.text = day.toString()
                                            }
                                        }
                                    } else if (currentWidget!!.cycleType == 1) {
                                        val list = currentWidget!!.date!!.split("-")
                                        if (list.size == 3) {
                                            try {
                                                val day = list[2].toInt()
                                                val today = Calendar.getInstance()
                                                val target = Calendar.getInstance()
                                                var year = today[Calendar.YEAR]
                                                var month = today[Calendar.MONTH]

                                                if (day < today[Calendar.DAY_OF_MONTH]) {// 日期已经过了当月,就变成下个月

                                                    if (month == 11) {
                                                        month = 0
                                                        year = year + 1
                                                    } else {
                                                        month = month + 1
                                                    }
                                                }

                                                target[Calendar.YEAR] = year
                                                target[Calendar.MONTH] = month
                                                target[Calendar.DAY_OF_MONTH] = day
                                                setTimeToMidnight(today)
                                                setTimeToMidnight(target)
                                                val diffMillis = target.timeInMillis - today.timeInMillis
                                                val days = Math.round(diffMillis / (1000.0 * 60 * 60 * 24)).toInt()
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = (abs(days) + 1).toString()
                                                } else {
                                                    binding.tvDayCount.text = abs(days).toString()
                                                }
                                            } catch (e: Throwable) {
                                                binding.tvDayCount.text = "— —"
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            binding.tvDayCount.text = "— —"
                                            binding.tvEventDate.text = "----"
                                        }

                                    } else if (currentWidget!!.cycleType == 2) {
                                        val list = currentWidget!!.date!!.split("-")
                                        if (list.size == 3) {
                                            try {
                                                val day = list[2].toInt()
                                                val month = list[1].toInt()
                                                val today = Calendar.getInstance()
                                                val target = Calendar.getInstance()
                                                val year = today[Calendar.YEAR]
                                                var currentMonth = today[Calendar.MONTH] + 1
                                                val currentDay = today[Calendar.DAY_OF_MONTH]
                                                if (currentMonth > month) { //现在的月份大于设置的月份 设置就在明年

                                                    target[Calendar.YEAR] = year + 1
                                                    target[Calendar.MONTH] = month - 1
                                                    target[Calendar.DAY_OF_MONTH] = day
                                                } else if (currentMonth == month) { //月份一致
                                                    if (currentDay < day) {
                                                        target[Calendar.YEAR] = year
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    } else if (currentDay == day) {
                                                        target[Calendar.YEAR] = year
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    } else if (currentDay > day) {
                                                        target[Calendar.YEAR] = year + 1
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    }
                                                } else {
                                                    target[Calendar.YEAR] = year
                                                    target[Calendar.MONTH] = month - 1
                                                    target[Calendar.DAY_OF_MONTH] = day
                                                }
                                                setTimeToMidnight(today)
                                                setTimeToMidnight(target)
                                                val diffMillis = target.timeInMillis - today.timeInMillis
                                                val days = Math.round(diffMillis / (1000.0 * 60 * 60 * 24)).toInt()
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = (abs(days) + 1).toString()
                                                } else {
                                                    binding.tvDayCount.text = abs(days).toString()
                                                }
                                            } catch (e: Throwable) {
                                                binding.tvDayCount.text = "— —"
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            binding.tvDayCount.text = "— —"
                                            binding.tvEventDate.text = "----"
                                        }
                                    }
                                }
                                // 2.文字颜色
                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                // The day count keeps its layout color when fontColor is exactly
                                // #242933. Any other font color is applied to it, while the name
                                // and the date take the font color in every case.
                                if (currentWidget!!.fontColor != Color.parseColor("#242933")) {
                                    binding.tvDayCount.setTextColor(currentWidget!!.fontColor)
                                }
                                binding.tvEventDate.setTextColor(currentWidget!!.fontColor)

                                if (!currentWidget!!.bgImagePath.isNullOrEmpty() || currentWidget!!.bgColor != Color.parseColor("#FFBCD0")) {
                                    bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                }
                                binding.root
                            }

                            "038" -> {
                                // 038 counts in the same way as 030 and then rewrites the date
                                // line by its own rule below.
                                val binding = ItemCountdownDays04WidgetBinding.inflate(LayoutInflater.from(context))
                                if (currentWidget!!.date == null) {
                                    binding.tvDayCount.text = "— —"
                                    binding.tvEventDate.text = "----"
                                } else {
                                    /*
                                    *   cycleType=0:一次性，cycleType=1：按月计算，cycleType=2：按年计算
                                    */
                                    if (currentWidget!!.cycleType == 0) {
                                        val largeOfNow = isLargeOfNow(currentWidget!!.date!!)
                                        when (largeOfNow) {
                                            // 今天
                                            0 -> {
                                                binding.tvEventName.text = "${currentWidget!!.copy} 今天"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = "1"
                                                } else {
                                                    binding.tvDayCount.text = "0"
                                                }
                                            }
                                            // 已经
                                            -1 -> {
                                                binding.tvEventName.text = currentWidget!!.copy + "已经"
                                                val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                                binding.tvDayCount.text = day.toString()
                                            }
                                            // 还有
                                            1 -> {
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                                binding.tvDayCount.text = day.toString()
                                            }
                                        }
                                    } else if (currentWidget!!.cycleType == 1) {
                                        val list = currentWidget!!.date!!.split("-")
                                        if (list.size == 3) {
                                            try {
                                                val day = list[2].toInt()
                                                val today = Calendar.getInstance()
                                                val target = Calendar.getInstance()
                                                var year = today[Calendar.YEAR]
                                                var month = today[Calendar.MONTH]

                                                if (day < today[Calendar.DAY_OF_MONTH]) {// 日期已经过了当月,就变成下个月

                                                    if (month == 11) {
                                                        month = 0
                                                        year = year + 1
                                                    } else {
                                                        month = month + 1
                                                    }
                                                }

                                                target[Calendar.YEAR] = year
                                                target[Calendar.MONTH] = month
                                                target[Calendar.DAY_OF_MONTH] = day
                                                setTimeToMidnight(today)
                                                setTimeToMidnight(target)
                                                val diffMillis = target.timeInMillis - today.timeInMillis
                                                val days = Math.round(diffMillis / (1000.0 * 60 * 60 * 24)).toInt()
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = (abs(days) + 1).toString()
                                                } else {
                                                    binding.tvDayCount.text = abs(days).toString()
                                                }
                                            } catch (e: Throwable) {
                                                binding.tvDayCount.text = "— —"
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            binding.tvDayCount.text = "— —"
                                            binding.tvEventDate.text = "----"
                                        }

                                    } else if (currentWidget!!.cycleType == 2) {
                                        val list = currentWidget!!.date!!.split("-")
                                        if (list.size == 3) {
                                            try {
                                                val day = list[2].toInt()
                                                val month = list[1].toInt()
                                                val today = Calendar.getInstance()
                                                val target = Calendar.getInstance()
                                                val year = today[Calendar.YEAR]
                                                var currentMonth = today[Calendar.MONTH] + 1
                                                val currentDay = today[Calendar.DAY_OF_MONTH]
                                                if (currentMonth > month) { //现在的月份大于设置的月份 设置就在明年

                                                    target[Calendar.YEAR] = year + 1
                                                    target[Calendar.MONTH] = month - 1
                                                    target[Calendar.DAY_OF_MONTH] = day
                                                } else if (currentMonth == month) { //月份一致
                                                    if (currentDay < day) {
                                                        target[Calendar.YEAR] = year
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    } else if (currentDay == day) {
                                                        target[Calendar.YEAR] = year
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    } else if (currentDay > day) {
                                                        target[Calendar.YEAR] = year + 1
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    }
                                                } else {
                                                    target[Calendar.YEAR] = year
                                                    target[Calendar.MONTH] = month - 1
                                                    target[Calendar.DAY_OF_MONTH] = day
                                                }
                                                setTimeToMidnight(today)
                                                setTimeToMidnight(target)
                                                val diffMillis = target.timeInMillis - today.timeInMillis
                                                val days = Math.round(diffMillis / (1000.0 * 60 * 60 * 24)).toInt()
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = (abs(days) + 1).toString()
                                                } else {
                                                    binding.tvDayCount.text = abs(days).toString()
                                                }
                                            } catch (e: Throwable) {
                                                binding.tvDayCount.text = "— —"
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            binding.tvDayCount.text = "— —"
                                            binding.tvEventDate.text = "----"
                                        }
                                    }
                                }
                                // 2.日期显示是否农历
                                if (currentWidget!!.isLunarDate) {
                                    // The lunar date line replaces any date text set above. The
                                    // first three characters of the lunar string are dropped
                                    // before display, and any throw, including a string shorter
                                    // than three characters, shows ----.
                                    val list = currentWidget!!.date!!.split("-")
                                    if (list.size == 3) {
                                        try {
                                            val lunar = LunarCalender().getLunarStyle01String(list[0].toInt(), list[1].toInt(), list[2].toInt())
                                            binding.tvEventDate.text = lunar!!.substring(3)
                                        } catch (e: Throwable) {
                                            binding.tvEventDate.text = "----"
                                        }
                                    } else {
                                        binding.tvEventDate.text = "----"
                                    }
                                } else {
                                    // The Gregorian date drops its first five characters, so a
                                    // value stored as yyyy-MM-dd shows as MM-dd.
                                    binding.tvEventDate.text = currentWidget!!.date?.substring(5)
                                }
                                // 3.文字颜色
                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                // With fontColor #242933, both the count and its unit keep the
                                // layout's colors. The name and the date take the font color in
                                // every case.
                                if (currentWidget!!.fontColor != Color.parseColor("#242933")) {
                                    binding.tvDayCount.setTextColor(currentWidget!!.fontColor)
                                    binding.tvDay.setTextColor(currentWidget!!.fontColor)
                                }
                                binding.tvEventDate.setTextColor(currentWidget!!.fontColor)

                                if (!currentWidget!!.bgImagePath.isNullOrEmpty() || currentWidget!!.bgColor != Color.parseColor("#FFBCD0")) {
                                    bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                }
                                binding.root
                            }

                            "039" -> {
                                // 039 is the 030 counter plus a full date line and a single set of
                                // text colors.
                                val binding = ItemCountdownDays05WidgetBinding.inflate(LayoutInflater.from(context))
                                if (currentWidget!!.date == null) {
                                    binding.tvDayCount.text = "— —"
                                    binding.tvEventDate.text = "----"
                                } else {
                                    /*
                                    *   cycleType=0:一次性，cycleType=1：按月计算，cycleType=2：按年计算
                                    */
                                    if (currentWidget!!.cycleType == 0) {
                                        val largeOfNow = isLargeOfNow(currentWidget!!.date!!)
                                        when (largeOfNow) {
                                            // 今天
                                            0 -> {
                                                binding.tvEventName.text = "${currentWidget!!.copy} 今天"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = "1"
                                                } else {
                                                    binding.tvDayCount.text = "0"
                                                }
                                            }
                                            // 已经
                                            -1 -> {
                                                binding.tvEventName.text = currentWidget!!.copy + "已经"
                                                val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                                binding.tvDayCount.text = day.toString()
                                            }
                                            // 还有
                                            1 -> {
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                                binding.tvDayCount.text = day.toString()
                                            }
                                        }
                                    } else if (currentWidget!!.cycleType == 1) {
                                        val list = currentWidget!!.date!!.split("-")
                                        if (list.size == 3) {
                                            try {
                                                val day = list[2].toInt()
                                                val today = Calendar.getInstance()
                                                val target = Calendar.getInstance()
                                                var year = today[Calendar.YEAR]
                                                var month = today[Calendar.MONTH]

                                                if (day < today[Calendar.DAY_OF_MONTH]) {// 日期已经过了当月,就变成下个月

                                                    if (month == 11) {
                                                        month = 0
                                                        year = year + 1
                                                    } else {
                                                        month = month + 1
                                                    }
                                                }

                                                target[Calendar.YEAR] = year
                                                target[Calendar.MONTH] = month
                                                target[Calendar.DAY_OF_MONTH] = day
                                                setTimeToMidnight(today)
                                                setTimeToMidnight(target)
                                                val diffMillis = target.timeInMillis - today.timeInMillis
                                                val days = Math.round(diffMillis / (1000.0 * 60 * 60 * 24)).toInt()
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = (abs(days) + 1).toString()
                                                } else {
                                                    binding.tvDayCount.text = abs(days).toString()
                                                }
                                            } catch (e: Throwable) {
                                                binding.tvDayCount.text = "— —"
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            binding.tvDayCount.text = "— —"
                                            binding.tvEventDate.text = "----"
                                        }

                                    } else if (currentWidget!!.cycleType == 2) {
                                        val list = currentWidget!!.date!!.split("-")
                                        if (list.size == 3) {
                                            try {
                                                val day = list[2].toInt()
                                                val month = list[1].toInt()
                                                val today = Calendar.getInstance()
                                                val target = Calendar.getInstance()
                                                val year = today[Calendar.YEAR]
                                                var currentMonth = today[Calendar.MONTH] + 1
                                                val currentDay = today[Calendar.DAY_OF_MONTH]
                                                if (currentMonth > month) { //现在的月份大于设置的月份 设置就在明年

                                                    target[Calendar.YEAR] = year + 1
                                                    target[Calendar.MONTH] = month - 1
                                                    target[Calendar.DAY_OF_MONTH] = day
                                                } else if (currentMonth == month) { //月份一致
                                                    if (currentDay < day) {
                                                        target[Calendar.YEAR] = year
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    } else if (currentDay == day) {
                                                        target[Calendar.YEAR] = year
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    } else if (currentDay > day) {
                                                        target[Calendar.YEAR] = year + 1
                                                        target[Calendar.MONTH] = month - 1
                                                        target[Calendar.DAY_OF_MONTH] = day
                                                    }
                                                } else {
                                                    target[Calendar.YEAR] = year
                                                    target[Calendar.MONTH] = month - 1
                                                    target[Calendar.DAY_OF_MONTH] = day
                                                }
                                                setTimeToMidnight(today)
                                                setTimeToMidnight(target)
                                                val diffMillis = target.timeInMillis - today.timeInMillis
                                                val days = Math.round(diffMillis / (1000.0 * 60 * 60 * 24)).toInt()
                                                binding.tvEventName.text = "距" + currentWidget!!.copy + "还有"
                                                if (currentWidget!!.isContentSelectDay) {
                                                    binding.tvDayCount.text = (abs(days) + 1).toString()
                                                } else {
                                                    binding.tvDayCount.text = abs(days).toString()
                                                }
                                            } catch (e: Throwable) {
                                                binding.tvDayCount.text = "— —"
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            binding.tvDayCount.text = "— —"
                                            binding.tvEventDate.text = "----"
                                        }
                                    }
                                }
                                // 2.日期显示是否农历
                                if (currentWidget!!.isLunarDate) {
                                    // Here the lunar string is shown whole and a Gregorian date is
                                    // shown as stored, while 038 trims both.
                                    val list = currentWidget!!.date!!.split("-")
                                    if (list.size == 3) {
                                        try {
                                            val lunar = LunarCalender().getLunarStyle01String(list[0].toInt(), list[1].toInt(), list[2].toInt())
                                            binding.tvEventDate.text = lunar
                                        } catch (e: Throwable) {
                                            binding.tvEventDate.text = "----"
                                        }
                                    } else {
                                        binding.tvEventDate.text = "----"
                                    }
                                } else {
                                    binding.tvEventDate.text = currentWidget!!.date
                                }
                                // 3.文字颜色
                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                binding.tvDayCount.setTextColor(currentWidget!!.fontColor)
                                binding.tvEventDate.setTextColor(currentWidget!!.fontColor)

                                if (!currentWidget!!.bgImagePath.isNullOrEmpty() || currentWidget!!.bgColor != Color.parseColor("#FFBCD0")) {
                                    bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                }
                                binding.root
                            }

                            "040" -> {
                                // 040 computes the count and the date inside one try. A failure
                                // while counting therefore also skips the date line, which keeps
                                // its layout text.
                                val binding = ItemAnniversary05WidgetBinding.inflate(LayoutInflater.from(context))
                                binding.tvEventName.text = "${currentWidget!!.copy}已经"
                                if (currentWidget!!.date != null) {
                                    try {
                                        // 1.设置天数
                                        val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                        binding.tvDayCount.text = day.toString()

                                        // 2.设置日期
                                        if (currentWidget!!.isLunarDate) {
                                            val list = currentWidget!!.date!!.split("-")
                                            if (list.size == 3) {
                                                try {
                                                    val lunar = LunarCalender().getLunarStyle01String(list[0].toInt(), list[1].toInt(), list[2].toInt())
                                                    // 去掉农历的年
                                                    binding.tvEventDate.text = lunar!!.substring(3)
                                                } catch (e: Throwable) {
                                                    binding.tvEventDate.text = "----"
                                                }
                                            } else {
                                                binding.tvEventDate.text = "----"
                                            }
                                        } else {
                                            // 去掉年份
                                            binding.tvEventDate.text = currentWidget!!.date!!.substring(5)
                                        }
                                    } catch (e: Throwable) {
                                        binding.tvDayCount.text = "— —"
                                    }
                                } else {
                                    binding.tvDayCount.text = "— —"
                                }

                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                binding.tvDayCount.setTextColor(currentWidget!!.fontColor)
                                binding.tvEventDate.setTextColor(currentWidget!!.fontColor)

                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "041" -> {
                                val binding = ItemAnniversary06WidgetBinding.inflate(LayoutInflater.from(context))
                                binding.tvEventName.text = "${currentWidget!!.copy}已经"
                                if (currentWidget!!.date != null) {
                                    try {
                                        // 1.设置天数
                                        val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                        binding.tvDayCount.text = day.toString()
                                        // 2.设置月、日
                                        val date = currentWidget!!.date!!.substring(5).split("-")
                                        // After the yyyy- prefix is dropped, the rest is split on
                                        // "-". Exactly two parts, month and day, are required, and
                                        // each is passed through add0toHead into its own view. Any
                                        // throw clears both views and shows — — for the count.
                                        if (date.size == 2) {
                                            binding.tvEventDateMonth.text = add0toHead(date[0])
                                            binding.tvEventDateDay.text = add0toHead(date[1])
                                        }
                                    } catch (e: Throwable) {
                                        binding.tvDayCount.text = "— —"
                                        binding.tvEventDateMonth.text = ""
                                        binding.tvEventDateDay.text = ""
                                    }
                                } else {
                                    binding.tvDayCount.text = "— —"
                                    binding.tvEventDateMonth.text = ""
                                    binding.tvEventDateDay.text = ""
                                }

                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                binding.tvDayCount.setTextColor(currentWidget!!.fontColor)
                                binding.tvEventDateMonth.setTextColor(currentWidget!!.fontColor)
                                binding.tvEventDateDay.setTextColor(currentWidget!!.fontColor)

                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            "042" -> {
                                // 042 fills the same fields as 041, by the same rules, on its own
                                // layout.
                                val binding = MyWidgetItemAnniversary07WidgetBinding.inflate(LayoutInflater.from(context))
                                binding.tvEventName.text = "${currentWidget!!.copy}已经"
                                if (currentWidget!!.date != null) {
                                    try {
                                        // 1.设置天数
                                        val day = if (currentWidget!!.isContentSelectDay) getDaysBetweenDates(currentWidget!!.date!!) + 1 else getDaysBetweenDates(currentWidget!!.date!!)
                                        binding.tvDayCount.text = day.toString()
                                        // 2.设置月、日
                                        val date = currentWidget!!.date!!.substring(5).split("-")
                                        if (date.size == 2) {
                                            binding.tvEventDateMonth.text = add0toHead(date[0])
                                            binding.tvEventDateDay.text = add0toHead(date[1])
                                        }
                                    } catch (e: Throwable) {
                                        binding.tvDayCount.text = "— —"
                                        binding.tvEventDateMonth.text = ""
                                        binding.tvEventDateDay.text = ""
                                    }
                                } else {
                                    binding.tvDayCount.text = "— —"
                                    binding.tvEventDateMonth.text = ""
                                    binding.tvEventDateDay.text = ""
                                }

                                binding.tvEventName.setTextColor(currentWidget!!.fontColor)
                                binding.tvDayCount.setTextColor(currentWidget!!.fontColor)
                                binding.tvEventDateMonth.setTextColor(currentWidget!!.fontColor)
                                binding.tvEventDateDay.setTextColor(currentWidget!!.fontColor)

                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }
                            // 电池样式1
                            "043" -> {
                                // Battery 043 reads the level and the status once, when the branch
                                // runs. Nothing here refreshes them while the screen stays open.
                                val binding = ItemBattery01WidgetBinding.inflate(LayoutInflater.from(context))

                                // getSystemService is cast to a nullable BatteryManager and then
                                // checked. Without a manager only the background is applied.
                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                // 确保batteryManager不为null
                                if (batteryManager != null) {
                                    // BATTERY_PROPERTY_CAPACITY is the remaining charge in
                                    // percent. BATTERY_STATUS_FULL also counts as charging, so a
                                    // full battery on the charger uses the charging layouts.
                                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                                    // The frame is cleared before a band view is added, so it
                                    // holds at most one battery view.
                                    binding.flLayout.removeAllViews()
                                    if (isCharging) {
                                        // Each band, 0–20, 21–50 and 51–100, has its own layout. A
                                        // value above 100 matches none of them, and the frame
                                        // stays empty. Example: 35% while not charging uses
                                        // Battery0150View.
                                        if (level <= 20) {
                                            // Inflating with the frame as parent and attachToRoot
                                            // false gives the view the frame's layout params.
                                            // addView then attaches it.
                                            val batteryView = Battery0120ChargingViewBinding.inflate(LayoutInflater.from(context), binding.flLayout, false)
                                            batteryView.progressBarValue.progress = level
                                            batteryView.tvBatteryValue.text = "$level%"
                                            batteryView.tvBatteryValue.setTextColor(currentWidget!!.fontColor)
                                            binding.flLayout.addView(batteryView.root)
                                        } else if (level <= 50) {
                                            val batteryView = Battery0150ChargingViewBinding.inflate(LayoutInflater.from(context), binding.flLayout, false)
                                            batteryView.progressBarValue.progress = level
                                            batteryView.tvBatteryValue.text = "$level%"
                                            batteryView.tvBatteryValue.setTextColor(currentWidget!!.fontColor)
                                            binding.flLayout.addView(batteryView.root)
                                        } else if (level <= 100) {
                                            val batteryView = Battery01100ChargingViewBinding.inflate(LayoutInflater.from(context), binding.flLayout, false)
                                            batteryView.progressBarValue.progress = level
                                            batteryView.tvBatteryValue.text = "$level%"
                                            batteryView.tvBatteryValue.setTextColor(currentWidget!!.fontColor)
                                            binding.flLayout.addView(batteryView.root)
                                        }
                                    } else {
                                        if (level <= 20) {
                                            val batteryView = Battery0120ViewBinding.inflate(LayoutInflater.from(context), binding.flLayout, false)
                                            batteryView.progressBarValue.progress = level
                                            batteryView.tvBatteryValue.text = "$level%"
                                            batteryView.tvBatteryValue.setTextColor(currentWidget!!.fontColor)
                                            binding.flLayout.addView(batteryView.root)
                                        } else if (level <= 50) {
                                            val batteryView = Battery0150ViewBinding.inflate(LayoutInflater.from(context), binding.flLayout, false)
                                            batteryView.progressBarValue.progress = level
                                            batteryView.tvBatteryValue.text = "$level%"
                                            batteryView.tvBatteryValue.setTextColor(currentWidget!!.fontColor)
                                            binding.flLayout.addView(batteryView.root)
                                        } else if (level <= 100) {
                                            val batteryView = Battery01100ViewBinding.inflate(LayoutInflater.from(context), binding.flLayout, false)
                                            batteryView.progressBarValue.progress = level
                                            batteryView.tvBatteryValue.text = "$level%"
                                            batteryView.tvBatteryValue.setTextColor(currentWidget!!.fontColor)
                                            binding.flLayout.addView(batteryView.root)
                                        }
                                    }
                                }

                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }
                            // 电池样式2
                            "044" -> {
                                val binding = ItemBattery02WidgetBinding.inflate(LayoutInflater.from(context))

                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                // 确保batteryManager不为null
                                if (batteryManager != null) {
                                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                                    if (level <= 20) {
                                        // At 20% or less the red progress drawable is used; from
                                        // 21 to 100 the yellow one. A value above 100 keeps the
                                        // layout's drawable.
                                        binding.progressBarValue.progressDrawable = context.getDrawable(R.drawable.progress_02_bg_red)
                                    } else if (level <= 100) {
                                        binding.progressBarValue.progressDrawable = context.getDrawable(R.drawable.progress_02_bg_yellow)
                                    }
                                    binding.progressBarValue.progress = level
                                    binding.tvBatteryValue.text = "$level%"
                                    if (isCharging) binding.ivCharging.isVisible = true else binding.ivCharging.isVisible = false
                                }
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }
                            // 电池样式3
                            "045" -> {
                                val binding = ItemBattery03WidgetBinding.inflate(LayoutInflater.from(context))
                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                // 确保batteryManager不为null
                                if (batteryManager != null) {
                                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                                    if (level <= 20) {
                                        binding.progressBarValue02.progressDrawable = context.getDrawable(R.drawable.progress_03_bg_red)
                                    } else if (level <= 100) {
                                        binding.progressBarValue02.progressDrawable = context.getDrawable(R.drawable.progress_03_bg_green)
                                    }
                                    // Next to the linear bar, a pie bitmap for the level is taken
                                    // from PieBitmapCache. At 20% or less the bar switches to the
                                    // red drawable; otherwise it uses the green one.
                                    val progressBitmap = PieBitmapCache.getPieBitmap(context, 30, level)
                                    binding.ivProgressBar.setImageBitmap(progressBitmap)
                                    binding.progressBarValue02.progress = level
                                    binding.tvBatteryValue.text = "$level%"
                                    binding.tvBatteryValue.setTextColor(currentWidget!!.fontColor)
                                    binding.tvCharging.setTextColor(currentWidget!!.fontColor)
                                    // INVISIBLE rather than GONE keeps the space of the charging
                                    // label, so the layout does not shift when charging starts or
                                    // stops.
                                    if (isCharging) binding.tvCharging.visibility = View.VISIBLE else binding.tvCharging.visibility = View.INVISIBLE
                                }
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }
                            // 电池样式4
                            "046" -> {
                                val binding = ItemBattery04WidgetBinding.inflate(LayoutInflater.from(context))

                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                // 确保batteryManager不为null
                                if (batteryManager != null) {
                                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                                    // 046 shows only the percentage and a state text: 充电中 while
                                    // charging or full, otherwise 剩余电量.
                                    binding.tvBatteryValue.text = "$level%"
                                    binding.tvBatteryValue.setTextColor(currentWidget!!.fontColor)
                                    binding.tvBatteryState.setTextColor(currentWidget!!.fontColor)
                                    if (isCharging) {
                                        binding.ivCharging.visibility = View.VISIBLE
                                        binding.tvBatteryState.text = "充电中"
                                    } else {
                                        binding.ivCharging.visibility = View.INVISIBLE
                                        binding.tvBatteryState.text = "剩余电量"
                                    }
                                }
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }
                            // 电池样式5
                            "047" -> {
                                val binding = ItemBattery05WidgetBinding.inflate(LayoutInflater.from(context))

                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                // 确保batteryManager不为null
                                if (batteryManager != null) {
                                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                                    binding.tvBatteryValue.text = "$level%"
                                    binding.tvBatteryValue.setTextColor(currentWidget!!.fontColor)
                                    binding.tvCharging.setTextColor(currentWidget!!.fontColor)
                                    // The color of the ring bitmap changes at the same 20%
                                    // threshold: #FF0000 at or below it, #8595E9 above it.
                                    if (level <= 20) {
                                        binding.ivProgressBar.setImageBitmap(PieBitmapCache.getRingBitmap(context, 82, level, "#FF0000"))
                                    } else if (level <= 100) {
                                        binding.ivProgressBar.setImageBitmap(PieBitmapCache.getRingBitmap(context, 82, level, "#8595E9"))
                                    }

                                    if (isCharging) {
                                        binding.ivCharging.visibility = View.VISIBLE
                                        binding.tvCharging.text = "充电中"
                                    } else {
                                        binding.ivCharging.visibility = View.INVISIBLE
                                        binding.tvCharging.text = "剩余电量"
                                    }
                                }
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }
                            // 电池样式6
                            "048" -> {
                                val binding = ItemBattery06WidgetBinding.inflate(LayoutInflater.from(context))

                                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                                // 确保batteryManager不为null
                                if (batteryManager != null) {
                                    val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                    val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                                    val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                                    binding.tvBatteryValue.text = "$level%"
                                    binding.tvBatteryValue.setTextColor(currentWidget!!.fontColor)
                                    binding.tvCharging.setTextColor(currentWidget!!.fontColor)
                                    if (isCharging) {
                                        binding.ivCharging.isVisible = true
                                        binding.tvCharging.text = "充电中"
                                        binding.ivStateImg.setImageResource(R.mipmap.battery_06_charging_img)
                                    } else {
                                        binding.ivCharging.isVisible = false
                                        binding.tvCharging.text = "剩余电量"
                                        binding.ivStateImg.setImageResource(R.mipmap.battery_06_50_img)
                                    }
                                    // The level check runs after the charging choice, so at 100%
                                    // the full-battery image replaces either state image.
                                    if (level == 100) {
                                        binding.ivStateImg.setImageResource(R.mipmap.battery_06_100_img)
                                    }
                                }
                                bgSmallBitmapOrTransparent(binding.ivBgImg, currentWidget!!)
                                binding.root
                            }

                            else -> null
                        }

                        // A null view, from a type code not handled above, leaves both containers
                        // as they were.
                        if (widgetView != null) {
                            // 核心替换View
                            if (WidgetConfig.widgetStyleMap[currentWidget!!.widgetType] == "2x2") {
                                // 2x2 types go into the small frame, and the big frame is hidden.
                                // removeAllViews runs first, so repeated resumes do not stack
                                // several previews.
                                binding.flWidgetSmall.isVisible = true
                                binding.flWidgetSmall.removeAllViews()
                                binding.flWidgetSmall.addView(widgetView)

                                binding.flWidgetBig.isVisible = false
                            } else if (WidgetConfig.widgetStyleMap[currentWidget!!.widgetType] == "2x4") {
                                // 2x4 types use the big frame. A size other than 2x2 or 2x4 in
                                // WidgetConfig adds the view nowhere.
                                binding.flWidgetBig.isVisible = true
                                binding.flWidgetBig.removeAllViews()
                                binding.flWidgetBig.addView(widgetView)

                                binding.flWidgetSmall.isVisible = false
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the purchase page by membership type. CMCC_USER opens H5OpenVIPActivity with the
     * cached user's mobile, which is null when no user is cached. Every other type opens
     * UserVipActivity. Both pass TAG as prevPage.
     */
    fun jumpToVipOpenActivity() {
        if (UserInfoCache.getMembershipType(this) == "CMCC_USER") {
            startActivity(
                Intent(this, H5OpenVIPActivity::class.java)
                    .putExtra("mobile", UserInfoCache.getCache(this)?.mobile)
                    .putExtra("prevPage", TAG)
            )
        } else {
            startActivity(
                Intent(this, UserVipActivity::class.java)
                    .putExtra("prevPage", TAG)
            )
        }
    }

    /**
     * Saves the three counters to count_down_timer so the next onCreate resumes from them, then
     * cancels the timer. Time spent while the activity is closed is not subtracted from the saved
     * values.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 保存倒计时进度
        val helper = SharedPreferencesHelper(mContext, "count_down_timer")
        helper.putInt("hour", hour)
        helper.putInt("min", min)
        helper.putInt("sec", sec)
        timer?.cancel()
    }
}
