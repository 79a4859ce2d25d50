/*
 * Shows a countdown preview whose texts come only from the bean's event name, date, lunar flag,
 * cycle type and day-selection flag, plus six picker holders for editing them. bindCustomVH seeds
 * every picker from widgetCustomBean, then registers callbacks. Each callback saves its value into
 * the bean and triggers showEvent, which recomputes the name, day count and full date text. Font
 * colour is applied by setFontColor; background and transparency go through base helpers with
 * "#FFF4C8" and this widget's request code.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemCountdownDays03WidgetBinding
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
 * Preview of countdown widget "037": the days to (or since) the chosen date, repeated monthly
 * or yearly by cycleType.
 */
class CountdownDays03VH(
    val context: WidgetCustomActivity,
    widgetType: String = "037",
    val binding: ItemCountdownDays03WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * showEvent sets the texts from the bean, then setFontColor paints them in the stored colour.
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
        // The picker allows at most 6 characters. A null stored name becomes "" for the picker.
        eventNameVH.maxLength = 6
        eventNameVH.defaultText = widgetCustomBean.copy ?: ""
        this.eventNameVH = eventNameVH

        // The stored date, possibly null, becomes the picker's initial selection.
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

        // Saving before redrawing matters, since showEvent reads the name from the bean, not from
        // this argument.
        eventNameVH.copyChange = { copy ->
            widgetCustomBean.copy = copy
            showEvent()
        }

        // Three of the four values are stored, the third is ignored, and the preview is redrawn
        // once for all of them.
        eventDateVH.selectDate = { isLunar, date, _, contentSelectDay ->
            widgetCustomBean.date = date
            widgetCustomBean.isContentSelectDay = contentSelectDay
            widgetCustomBean.isLunarDate = isLunar
            showEvent()
        }

        // Only the cycle type changes. showEvent then recomputes the count from the unchanged date
        // with the new type.
        eventCycleVH.cycleTypeChange = { cycleType ->
            widgetCustomBean.cycleType = cycleType
            showEvent()
        }

        // -1 maps to "#242933", matching the text colour initDefaultConfig gives this widget.
        fontColorVH.onSelectedTextColor = { color ->
            // -1 (white) restores the default colour.
            setFontColor(if (color == -1) Color.parseColor("#242933") else color)
        }

        // "#FFF4C8" matches the initDefaultConfig background. Countdown_Days_03 is this widget's
        // request code.
        bgColorVH.onSelectedBg = { selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#FFF4C8", binding.ivBgImg, RequestCode.Countdown_Days_03)
        }

        transparentBgVH.transparentBgChange = { isTransparent ->
            setTransparentBg(isTransparent, binding.ivBgImg)
        }
    }

    /**
     * The pair from countdownCopyAndDays becomes the name and count texts. The date line uses
     * eventDateText in full, year included.
     */
    private fun showEvent() {
        val (eventName, dayCount) = countdownCopyAndDays(
            widgetCustomBean.date,
            widgetCustomBean.cycleType,
            widgetCustomBean.copy,
            widgetCustomBean.isContentSelectDay
        )
        binding.tvEventName.text = eventName
        binding.tvDayCount.text = dayCount
        binding.tvEventDate.text = eventDateText(widgetCustomBean.date, widgetCustomBean.isLunarDate)
    }

    /**
     * Colours the name, count and date texts, then stores the colour in the bean so a rebind
     * restores it.
     */
    fun setFontColor(color: Int) {
        binding.tvEventName.setTextColor(color)
        binding.tvDayCount.setTextColor(color)
        binding.tvEventDate.setTextColor(color)
        widgetCustomBean.fontColor = color
    }

    /**
     * A new widget gets a preset event name, dark "#242933" text and the light "#FFF4C8"
     * background.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "旅行"
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = Color.parseColor("#FFF4C8")
    }
}
