/*
 * Shows a bottom-anchored sheet with a calendar view and gregorian/lunar tabs, and reports the
 * chosen date through selectDate when the user confirms. The constructor parses the optional start
 * date into mCalendar. That value is then the initial selection and, when justShowBefore is set,
 * the latest date allowed. Each date change rewrites the gregorianDate and lunarDate strings,
 * while initDate snaps the view back to mCalendar in the current mode. Confirm passes both
 * strings, the lunar flag and the today-checkbox state, then dismisses.
 */
package com.norrezo.magic.widget

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import com.norrezo.magic.R
import com.norrezo.magic.databinding.DialogSelectDateBinding
import com.norrezo.magic.util.LunarCalender
import java.util.Calendar

/**
 * 自定义日历选择对话框
 *
 * 该对话框支持公历和农历切换，允许用户选择日期，并可以设置当前日期为选中日期。
 *
 * @param context 上下文对象
 * @param isContentSelectDay 是否选中当前日期，默认为false
 * @param justShowBefore 是否只允许选择不晚于初始日期的日期，默认为false
 * @param justShowAfter 是否只显示初始年份及之后的年份，默认为false
 * @param currentDateStr 初始日期，格式为 年-月-日，为空时使用当天
 */
class SelectDateDialog(
    context: Context,
    var isContentSelectDay: Boolean = false,
    justShowBefore: Boolean = false,
    justShowAfter: Boolean = false,
    currentDateStr: String? = null
) : Dialog(context) {
    /**
     * Initial date; after init it is only read, as the reference for resets and the year limits.
     */
    private val mCalendar: Calendar = Calendar.getInstance()
    /**
     * False means the gregorian tab; only the tab listeners flip it, and it reaches selectDate as
     * isChoice.
     */
    private var isLunarDate = false
    private var gregorianDate: String? = null
    private var lunarDate: String? = null
    private val binding: DialogSelectDateBinding
    /**
     * Arguments in order: lunar tab active, zero-padded gregorian date, lunar text from
     * LunarCalender, today-checkbox state.
     */
    var selectDate: ((isChoice: Boolean, gregorianDate: String, lunarDate: String, isContentSelectDay: Boolean) -> Unit)? = null

    init {
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // 初始化视图绑定
        binding = DialogSelectDateBinding.inflate(layoutInflater)
        // Must follow requestWindowFeature, because Android rejects window features requested
        // after content is set.
        setContentView(binding.root)

        // 设置窗口属性
        window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }.also {
            // Writing the attributes back applies full width, wrap height and bottom gravity; the
            // transparent background lets the layout's own shape show.
            window!!.attributes = it
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Outside touches no longer close the sheet; cancel, confirm or the back key still do.
        setCanceledOnTouchOutside(false)

        // 设置取消按钮点击事件
        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        // 设置确认按钮点击事件
        binding.tvConfirm.setOnClickListener {
            // Local copies let the mutable properties be smart-cast to non-null inside the check.
            val gregorianDate = gregorianDate
            val lunarDate = lunarDate
            // 日期都已确定时才回调并关闭
            if (gregorianDate != null && lunarDate != null) {
                selectDate?.invoke(isLunarDate, gregorianDate, lunarDate, isContentSelectDay)
                dismiss()
            }
        }

        // 解析传入的初始日期
        if (currentDateStr != null) {
            // Expects numeric year-month-day with a 1-based month, so "2024-3-5" selects 5 March
            // 2024; fewer than three parts or a non-numeric part throws here.
            val c = currentDateStr.split("-")
            for (i in c) {
                Log.e("TAG", i)
            }

            // 设置日历的日期
            mCalendar.set(Calendar.YEAR, c[0].toInt())
            // Calendar.MONTH is zero-based, hence the minus one.
            mCalendar.set(Calendar.MONTH, c[1].toInt() - 1)
            mCalendar.set(Calendar.DAY_OF_MONTH, c[2].toInt())
        }

        // 限制可选年份范围
        if (justShowBefore) {
            // Read after parsing, so the limits use the passed date's year, or the current year
            // when none was given.
            binding.calendarView.YEAR_STOP = mCalendar.get(Calendar.YEAR)
        }
        if (justShowAfter) {
            binding.calendarView.YEAR_START = mCalendar.get(Calendar.YEAR)
        }

        // 初始化日历条目查看器
        binding.calendarView.init(mCalendar)

        // 获取当前日期的年月日
        val year = mCalendar.get(Calendar.YEAR)
        // Back to a 1-based month for the strings and LunarCalender.
        val month = mCalendar.get(Calendar.MONTH) + 1
        val day = mCalendar.get(Calendar.DAY_OF_MONTH)

        // 设置公历日期和农历日期
        this.gregorianDate = "$year-${dealDateNumber(month)}-${dealDateNumber(day)}"
        // Filled now so confirm works even if the user never moves the calendar.
        this.lunarDate = LunarCalender().getLunarStyle01String(year, month, day)

        // 设置日期改变监听器
        binding.calendarView.setOnDateChangedListener {
            val calendar = it.calendar
            // 选中的日期晚于初始日期时恢复为初始日期
            if (justShowBefore) {
                // Initial 2024-03-05: picking 2024-03-09 has the same year and month but a larger
                // day, so it resets; 2023-12-31 passes.
                if (calendar.get(Calendar.YEAR) > mCalendar.get(Calendar.YEAR)) {
                    initDate()
                    // Returning skips the string update, so the last accepted date is kept.
                    return@setOnDateChangedListener
                }
                if (calendar.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR)) {
                    if (calendar.get(Calendar.MONTH) > mCalendar.get(Calendar.MONTH)) {
                        initDate()
                        return@setOnDateChangedListener
                    }
                    if (calendar.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) > mCalendar.get(Calendar.DAY_OF_MONTH)) {
                        initDate()
                        return@setOnDateChangedListener
                    }
                }
            }
            // Built with dealDateNumber, so 5 March 2024 gives "2024-03-05" here, matching init.
            gregorianDate = "${calendar.get(Calendar.YEAR)}-${dealDateNumber(calendar.get(Calendar.MONTH) + 1)}-${dealDateNumber(calendar.get(Calendar.DAY_OF_MONTH))}"
            lunarDate = LunarCalender().getLunarStyle01String(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
            // 农历年月日字段
            val lunarCalendar = "${calendar.get(801)}-${calendar.get(802)}-${calendar.get(803)}"
        }

        // 设置选中当前日期的点击事件
        binding.llSelectNowDay.setOnClickListener {
            // Toggles the today state sent with confirm and swaps its icon.
            isContentSelectDay = !isContentSelectDay
            if (isContentSelectDay) {
                binding.ivSelectState.setImageResource(R.mipmap.select_now_day)
            } else {
                binding.ivSelectState.setImageResource(R.mipmap.un_select_now_day)
            }
        }

        // 根据传入的参数设置选中当前日期的状态
        if (isContentSelectDay) {
            binding.ivSelectState.setImageResource(R.mipmap.select_now_day)
        } else {
            binding.ivSelectState.setImageResource(R.mipmap.un_select_now_day)
        }

        // 设置农历和公历选项卡的点击事件
        binding.tvLunar.setOnClickListener {
            // Acts only when switching, so repeated taps on the active tab do nothing.
            if (!isLunarDate) {
                // Slides the indicator right by the lunar tab's width; the gregorian handler
                // slides it back to 0.
                val animation = ObjectAnimator.ofFloat(binding.viewChoice, "translationX", 0f, binding.tvLunar.width.toFloat())
                animation.interpolator = DecelerateInterpolator()
                animation.duration = 300
                animation.start()
                isLunarDate = !isLunarDate
                binding.tvLunar.setTextColor(Color.parseColor("#242933"))
                binding.tvGregorian.setTextColor(Color.parseColor("#CCCCCC"))
                binding.calendarView.toLunarMode()
            }
        }
        binding.tvGregorian.setOnClickListener {
            if (isLunarDate) {
                val animation = ObjectAnimator.ofFloat(binding.viewChoice, "translationX", binding.tvGregorian.width.toFloat(), 0f)
                animation.interpolator = DecelerateInterpolator()
                animation.duration = 300
                animation.start()
                isLunarDate = !isLunarDate
                binding.tvLunar.setTextColor(Color.parseColor("#CCCCCC"))
                binding.tvGregorian.setTextColor(Color.parseColor("#242933"))
                binding.calendarView.toGregorianMode()
            }
        }
    }

    /**
     * 初始化日期
     */
    fun initDate() {
        // Rebuilds the view at mCalendar, then reapplies the mode for isLunarDate so the active
        // tab and the view agree; the date strings are not touched.
        binding.calendarView.init(mCalendar)
        if (isLunarDate) {
            binding.calendarView.toLunarMode()
        } else {
            binding.calendarView.toGregorianMode()
        }
    }

    /**
     * 处理日期数字
     * @param date 日期数字
     * @return 处理后的日期字符串
     */
    private fun dealDateNumber(date: Int): String {
        // Pads only single digits: 5 gives "05", 12 stays "12".
        return if (date < 10) {
            "0$date"
        } else {
            date.toString()
        }
    }
}
