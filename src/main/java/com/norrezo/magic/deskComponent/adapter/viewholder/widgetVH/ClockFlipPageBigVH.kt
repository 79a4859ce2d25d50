package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemClockFlipPageBigWidgetBinding
import com.norrezo.magic.deskComponent.adapter.ClockViewFlipperAdapter
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.LunarCalender
import java.util.Calendar
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * The hours of the flip clock, starting at the current hour and wrapping after 24 entries, so
 * page 0 is now and each flip moves one hour on. timeFormat 12 gives "01"–"12", otherwise
 * "00"–"23".
 */
fun getHourDataList(timeFormat: Int): ArrayList<String> {
    val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    val list = ArrayList<String>()
    for (i in 0 until 24) {
        val h = (hour + i) % 24
        val shown = if (timeFormat == 12) (if (h % 12 == 0) 12 else h % 12) else h
        list.add(String.format("%02d", shown))
    }
    return list
}

/**
 * The minutes of the flip clock, "00"–"59" starting at the current minute, so page 0 is now and
 * each flip moves one minute on.
 */
fun getMinuteDataList(): ArrayList<String> {
    val minute = Calendar.getInstance().get(Calendar.MINUTE)
    val list = ArrayList<String>()
    for (i in 0 until 60) {
        list.add(String.format("%02d", (minute + i) % 60))
    }
    return list
}

/**
 * Preview of the flip clock widget "009": hour and minute flippers that turn on the full minute
 * and hour, AM/PM, the date and the lunar date.
 */
class ClockFlipPageBigVH(
    val context: WidgetCustomActivity,
    widgetType: String = "009",
    val binding: ItemClockFlipPageBigWidgetBinding
) : BaseBigWidgetVH(widgetType, binding.root) {

    private var hourAdapter: ClockViewFlipperAdapter? = null
    private var minuteAdapter: ClockViewFlipperAdapter? = null

    /**
     * Flips the minute page on each full minute, and the hour page and AM/PM on each full hour.
     * It runs while the preview is attached to the window.
     */
    private val flipRunnable = object : Runnable {
        override fun run() {
            val calendar = Calendar.getInstance()
            binding.avfMin.showNext()
            if (calendar.get(Calendar.MINUTE) == 0) {
                binding.avfHour.showNext()
                showAmPm()
            }
            binding.root.postDelayed(this, (60 - calendar.get(Calendar.SECOND)) * 1000L)
        }
    }

    override fun bind() {
        super.bind()
        val calendar = Calendar.getInstance()
        binding.tvLunar.text = LunarCalender().getLunarString(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)
        )
        loadFlipper()
        showAmPm()
        setFontColor(widgetCustomBean.fontColor)
        binding.root.removeCallbacks(flipRunnable)
        binding.root.postDelayed(flipRunnable, (60 - calendar.get(Calendar.SECOND)) * 1000L)
    }

    fun bindCustomVH(
        timeFormatVH: TimeFormatVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        timeFormatVH.defaultTimeFormat = widgetCustomBean.timeFormat
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // Reused and cleared so that binding again does not add the same pickers twice.
        if (viewHolderList == null) viewHolderList = arrayListOf() else viewHolderList?.clear()
        viewHolderList?.apply {
            add(timeFormatVH)
            add(fontColorVH)
            add(bgColorVH)
            add(transparentBgVH)
        }

        timeFormatVH.timeFormatChange = { timeFormat ->
            if (timeFormat != widgetCustomBean.timeFormat) {
                widgetCustomBean.timeFormat = timeFormat
                loadFlipper()
            }
        }
        fontColorVH.onSelectedTextColor = { color ->
            // -1 (white) is the default text colour.
            setFontColor(if (color == -1) Color.parseColor("#FFFFFF") else color)
        }
        bgColorVH.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#242933", binding.ivBgImg, RequestCode.Clock_Flip_Page_Big)
        }
        transparentBgVH.transparentBgChange = { isTransparent ->
            setTransparentBg(isTransparent, binding.ivBgImg)
        }
    }

    /**
     * The lists start at the current hour and minute, so both flippers restart on page 0.
     */
    private fun loadFlipper() {
        hourAdapter = ClockViewFlipperAdapter(context, getHourDataList(widgetCustomBean.timeFormat)).also {
            it.textColor = widgetCustomBean.fontColor
        }
        minuteAdapter = ClockViewFlipperAdapter(context, getMinuteDataList()).also {
            it.textColor = widgetCustomBean.fontColor
        }
        binding.avfHour.adapter = hourAdapter
        binding.avfMin.adapter = minuteAdapter
        binding.avfHour.displayedChild = 0
        binding.avfMin.displayedChild = 0
    }

    /**
     * The current half of the day goes on top and the other one below.
     */
    private fun showAmPm() {
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 11) {
            binding.textUp.text = "PM"
            binding.textDown.text = "AM"
        } else {
            binding.textUp.text = "AM"
            binding.textDown.text = "PM"
        }
    }

    fun setFontColor(color: Int) {
        binding.tvLunar.setTextColor(color)
        binding.tvDate.setTextColor(color)
        binding.textUp.setTextColor(color)
        binding.textDown.setTextColor(color)
        hourAdapter?.textColor = color
        hourAdapter?.notifyDataSetChanged()
        minuteAdapter?.textColor = color
        minuteAdapter?.notifyDataSetChanged()
        widgetCustomBean.fontColor = color
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = Color.parseColor("#242933")
    }
}
