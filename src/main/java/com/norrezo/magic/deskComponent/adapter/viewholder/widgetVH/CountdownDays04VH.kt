/*
 * Shows a countdown preview from the bean's event name, date, lunar flag, cycle type and
 * day-selection flag, with six picker holders for editing them. bindCustomVH seeds each picker
 * from widgetCustomBean and then registers callbacks that write one field and redraw through
 * showEvent. showEvent gets the name and count from countdownCopyAndDays and shortens the
 * eventDateText output to month and day. Colour goes through setFontColor, and background and
 * transparency through the base helpers with "#DDF5CE" and this widget's request code.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemCountdownDays04WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventCycleVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * Preview of countdown widget "038": the days to (or since) the chosen date, repeated monthly
 * or yearly by cycleType.
 */
class CountdownDays04VH(
    val context: WidgetCustomActivity,
    widgetType: String = "038",
    val binding: ItemCountdownDays04WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Texts first, then colour. Both steps read only widgetCustomBean, so a rebind restores the
     * stored state.
     */
    override fun bind() {
        super.bind()
        showEvent()
        setFontColor(widgetCustomBean.fontColor)
    }

    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH,
        eventCycleVH: EventCycleVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // The name is capped at 6 characters by the picker. A null name is passed as "".
        eventNameVH.maxLength = 6
        eventNameVH.defaultText = widgetCustomBean.copy ?: ""
        this.eventNameVH = eventNameVH

        // The picker starts on the stored date, which may be null.
        eventDateVH.defaultDateStr = widgetCustomBean.date
        eventDateVH.justShowBefore = false
        eventDateVH.justShowAfter = true
        eventDateVH.isContentSelectDay = widgetCustomBean.isContentSelectDay

        eventCycleVH.defaultCycleType = widgetCustomBean.cycleType

        fontColorVH.defaultColor = widgetCustomBean.fontColor

        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        this.bgColorVH = bgColorVH
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.transparentBgVH = transparentBgVH

        // Rebuilding the list keeps repeated calls from adding the same holders twice.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(eventNameVH)
        viewHolderList?.add(eventDateVH)
        viewHolderList?.add(eventCycleVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // The bean is written before showEvent, which takes every value from the bean.
        eventNameVH.copyChange = { copy ->
            widgetCustomBean.copy = copy
            showEvent()
        }

        // Date, lunar flag and day-selection flag are stored together, the third argument is
        // ignored, and the preview redraws once.
        eventDateVH.selectDate = { isLunar, date, _, contentSelectDay ->
            widgetCustomBean.date = date
            widgetCustomBean.isContentSelectDay = contentSelectDay
            widgetCustomBean.isLunarDate = isLunar
            showEvent()
        }

        // A new cycle type redraws through countdownCopyAndDays, which receives it along with the
        // unchanged date.
        eventCycleVH.cycleTypeChange = { cycleType ->
            widgetCustomBean.cycleType = cycleType
            showEvent()
        }

        // -1 returns to "#242933", the text colour set in initDefaultConfig.
        fontColorVH.onSelectedTextColor = { color ->
            // -1 (white) restores the default colour.
            setFontColor(if (color == -1) Color.parseColor("#242933") else color)
        }

        // "#DDF5CE" is the initDefaultConfig background. Countdown_Days_04 is this widget's
        // request code.
        bgColorVH.onSelectedBg = { selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#DDF5CE", binding.ivBgImg, RequestCode.Countdown_Days_04)
        }

        transparentBgVH.transparentBgChange = { isTransparent ->
            setTransparentBg(isTransparent, binding.ivBgImg)
        }
    }

    private fun showEvent() {
        // Splits the returned pair into name and count. The shortening below applies only to the
        // date line.
        val (eventName, dayCount) = countdownCopyAndDays(
            widgetCustomBean.date,
            widgetCustomBean.cycleType,
            widgetCustomBean.copy,
            widgetCustomBean.isContentSelectDay
        )
        binding.tvEventName.text = eventName
        binding.tvDayCount.text = dayCount
        // Month and day only: "2024-05-01" shows as "05-01", a lunar date without its year.
        val eventDate = eventDateText(widgetCustomBean.date, widgetCustomBean.isLunarDate)
        binding.tvEventDate.text = when {
            // With no date stored, whatever eventDateText returned is shown unchanged.
            widgetCustomBean.date == null -> eventDate
            // Lunar text drops its first 3 characters. Text of 3 characters or fewer is shown as
            // it is, because substring(3) would throw when the text is shorter than 3.
            widgetCustomBean.isLunarDate -> if (eventDate.length > 3) eventDate.substring(3) else eventDate
            else -> if (eventDate.length > 5) eventDate.substring(5) else eventDate
        }
    }

    /**
     * Colours the name, count, day label and date texts and saves the colour for the next bind.
     */
    fun setFontColor(color: Int) {
        binding.tvEventName.setTextColor(color)
        binding.tvDayCount.setTextColor(color)
        binding.tvDay.setTextColor(color)
        binding.tvEventDate.setTextColor(color)
        widgetCustomBean.fontColor = color
    }

    /**
     * New widgets get a preset event name, "#242933" text and the "#DDF5CE" background.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "考试"
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = Color.parseColor("#DDF5CE")
    }
}
