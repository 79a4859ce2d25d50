/*
 * Shows a month calendar widget and connects its style pickers. bind() builds one flat list with
 * seven weekday headers, blank padding and the current month's day numbers, then passes it and
 * today's day to a CalendarBigAdapter for the grid and shows the lunar date. initDefaultConfig()
 * sets the default colours on the shared WidgetCustomBean. bindCustomVH() loads the pickers from
 * that bean and sets callbacks that recolour the views and save each choice back to it.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import com.norrezo.magic.databinding.ItemCalendar2x4WidgetBinding
import com.norrezo.magic.deskComponent.adapter.CalendarBigAdapter
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.LunarCalender
import java.util.Calendar

class CalendarBigVH(
    val context: WidgetCustomActivity,
    widgetType: String = "003",
    val binding: ItemCalendar2x4WidgetBinding,
) :
    BaseBigWidgetVH(widgetType, binding.root) {

    /**
     * Stays null until bind() runs; the font callback uses safe calls, so a pick made before then
     * changes only the bean and text views.
     */
    private var calendarBigAdapter: CalendarBigAdapter? = null

    override fun bind() {
        super.bind()
        // 获取当前日期
        val currentDate = Calendar.getInstance()
        // 获取当前年月日
        val currentYear = currentDate.get(Calendar.YEAR)
        val currentMonth = currentDate.get(Calendar.MONTH)
        val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)
        // 获取农历日期
        val lunarCalender = LunarCalender()
        // Calendar.MONTH counts from 0, so adding 1 gives the month as 1 to 12; for example, March
        // becomes 3.
        val lunar = lunarCalender.getLunarString(currentYear, currentMonth + 1, currentDay)
        // 创建一个日期列表
        val daysList = arrayListOf("日", "一", "二", "三", "四", "五", "六")
        // 将当前月的日期添加到列表中
        currentDate.set(Calendar.MONTH, currentMonth)
        // Moving to the 1st makes DAY_OF_WEEK give the weekday the month starts on; currentDay was
        // read earlier, so it still holds today.
        currentDate.set(Calendar.DAY_OF_MONTH, 1)

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the same order as the headers
        // starting with 日.
        val firstDayOfWeek = currentDate.get(Calendar.DAY_OF_WEEK)
        // Gives 28 to 31 for this month, e.g. 29 for February in a leap year.
        val maxDaysInMonth = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Adds one blank per weekday before the 1st: a month starting on Wednesday (4) gets 3
        // blanks, so "1" sits at list index 10, under the fourth header when cells wrap every
        // seven. A Sunday start adds none.
        if (firstDayOfWeek > 1) {
            for (i in 1 until firstDayOfWeek) {
                daysList.add("")
            }
        }

        for (i in 1..maxDaysInMonth) {
            daysList.add(i.toString())
        }

        binding.tvLunar.text = lunar
        // Today's day is passed as a string, in the same form as the day cells; the first text
        // colour comes from the bean, so a saved choice shows on the first draw.
        calendarBigAdapter = CalendarBigAdapter(daysList, currentDay.toString())
            .also {
                it.textColor = widgetCustomBean.fontColor
            }
        binding.gridView.adapter = calendarBigAdapter

    }

    /**
     * super runs first so these two colours replace whatever the base sets.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#8C7153")
        widgetCustomBean.bgColor = Color.parseColor("#F4E9CC")
    }

    /**
     * Each picker gets the bean's current values before its callback is set, so it opens on the
     * present style.
     */
    fun bindCustomVH(
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // Reusing and clearing the list stops repeated calls from adding the pickers twice; they
        // are added in the order font, background, transparency.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // -1 means reset to the default colour, which is also saved to the bean; after either
        // branch the grid colour is set again from the bean, which is how a reset reaches the day
        // cells.
        fontColorVH.onSelectedTextColor = {
            if (it == -1) {
                val dateColor = Color.parseColor("#8C7153")
                binding.tvWeek.setTextColor(dateColor)
                binding.tvDate.setTextColor(dateColor)
                binding.tvLunar.setTextColor(dateColor)
                widgetCustomBean.fontColor = dateColor
            } else {
                Log.e(TAG, "initCustomItem: $it")
                binding.tvLunar.setTextColor(it)
                binding.tvWeek.setTextColor(it)
                binding.tvDate.setTextColor(it)
                calendarBigAdapter?.textColor = it
                calendarBigAdapter?.notifyDataSetChanged()
                widgetCustomBean.fontColor = it
            }
            calendarBigAdapter?.textColor = widgetCustomBean.fontColor
            calendarBigAdapter?.notifyDataSetChanged()
        }
        // The default background passed here is the same one initDefaultConfig stores.
        bgColorVH.onSelectedBg = {
            setSelectedBgByDefaultColor(
                context, it,
                "#F4E9CC", binding.ivBgImg, 11
            )
        }
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
    }
}
