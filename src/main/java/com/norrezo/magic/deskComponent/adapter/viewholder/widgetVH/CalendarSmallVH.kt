/*
 * Shows a small calendar widget and connects its style pickers. bind() puts a row of seven weekday
 * headers before the entries from getDateArrayOfWeekAll and gives them with today's day to a
 * CalendarBigAdapter. initDefaultConfig() writes default colours to the shared WidgetCustomBean.
 * bindCustomVH() loads the pickers from that bean and sets callbacks that recolour the views and
 * save each choice back. Colour changes reach the grid only after bind() has made the adapter.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import com.norrezo.magic.databinding.ItemCalendar2x2WidgetBinding
import com.norrezo.magic.deskComponent.adapter.CalendarBigAdapter
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.bean.getDateArrayOfWeekAll
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import java.util.Calendar

class CalendarSmallVH(
    val context: WidgetCustomActivity,
    widgetType: String = "025",
    val binding: ItemCalendar2x2WidgetBinding,
) :
    BaseWidgetVH(widgetType, binding.root) {

    /**
     * Stays null until bind() runs, so colour callbacks before then skip the grid and change only
     * the text views and bean.
     */
    private var calendarBigAdapter: CalendarBigAdapter? = null

    override fun bind() {
        super.bind()
        // 获取当前日期
        val currentDate = Calendar.getInstance()
        // 获取当前日
        val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)
        // 创建一个日期列表
        val daysList = arrayListOf("日", "一", "二", "三", "四", "五", "六")
        // Entries go straight after the seven headers with no blank padding, so how they line up
        // depends on the order getDateArrayOfWeekAll returns them.
        val datesList = getDateArrayOfWeekAll()
        daysList.addAll(datesList)

        // Today's day is passed as a string, in the same form as the cells; the first text colour
        // comes from the bean.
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

        // -1 means reset to the default colour; only the week and date text views change here.
        // After either branch the grid colour is set again from the bean, so a reset also reaches
        // the cells.
        fontColorVH.onSelectedTextColor = {
            if (it == -1) {
                val defColor = Color.parseColor("#8C7153")
                binding.tvWeek.setTextColor(defColor)
                binding.tvDate.setTextColor(defColor)
                widgetCustomBean.fontColor = defColor
            } else {
                Log.e(TAG, "initCustomItem: $it")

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
                "#F4E9CC", binding.ivBgImg, 73
            )
        }
        // The transparency toggle acts on the same background image view that colour choices use.
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
    }
}
