/*
 * Keeps the preview of anniversary widget 027 in step with a shared widgetCustomBean. bindCustomVH
 * seeds five editor holders from the bean, puts them in the base class's list and assigns their
 * change lambdas. Each lambda writes the new value into the bean first and then redraws, so the
 * bean is the one source the preview is drawn from. bind() runs the base bind and then redraws the
 * text and colour from the bean. initDefaultConfig supplies the starting copy, white text and the
 * pink background default.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemAnniversary02WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * Preview of anniversary widget "027": "<copy>已经" and the days since the chosen date.
 */
class Anniversary02VH(
    val context: WidgetCustomActivity,
    widgetType: String = "027",
    val binding: ItemAnniversary02WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Runs after super.bind() and reads only the bean. setFontColor writes the same colour back,
     * so this step changes only the views.
     */
    override fun bind() {
        super.bind()
        showEvent()
        setFontColor(widgetCustomBean.fontColor)
    }

    /**
     * Every editor is given the bean's current value before its lambda is assigned, so it opens
     * showing what is stored.
     */
    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // The name editor gets a maxLength of 6. A null copy in the bean seeds it with an empty
        // string instead.
        eventNameVH.maxLength = 6
        eventNameVH.defaultText = widgetCustomBean.copy ?: ""
        this.eventNameVH = eventNameVH

        eventDateVH.defaultDateStr = widgetCustomBean.date
        eventDateVH.justShowBefore = true
        eventDateVH.justShowAfter = false
        eventDateVH.isContentSelectDay = widgetCustomBean.isContentSelectDay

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
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // The bean is updated before showEvent because showEvent reads the copy back from the
        // bean.
        eventNameVH.copyChange = { copy ->
            widgetCustomBean.copy = copy
            showEvent()
        }

        // The third value is ignored. The lunar flag is stored, but this widget's showEvent reads
        // only the date and isContentSelectDay.
        eventDateVH.selectDate = { isLunar, date, _, contentSelectDay ->
            widgetCustomBean.date = date
            widgetCustomBean.isContentSelectDay = contentSelectDay
            widgetCustomBean.isLunarDate = isLunar
            showEvent()
        }

        // #FFFFFF parses to the same int as -1 (0xFFFFFFFF), so both branches give white here.
        // setFontColor then stores the result in the bean.
        fontColorVH.onSelectedTextColor = { color ->
            // -1 (white) restores the default colour.
            setFontColor(if (color == -1) Color.parseColor("#FFFFFF") else color)
        }

        // #E2929D is the same colour that initDefaultConfig sets as bgColor. It is passed together
        // with the activity, the background image view and this widget's request code.
        bgColorVH.onSelectedBg = { selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#E2929D", binding.ivBgImg, RequestCode.Anniversary_02)
        }

        transparentBgVH.transparentBgChange = { isTransparent ->
            setTransparentBg(isTransparent, binding.ivBgImg)
        }
    }

    /**
     * If copy is null, the string template renders it as the text null in front of 已经.
     */
    private fun showEvent() {
        binding.tvEventName.text = "${widgetCustomBean.copy}已经"
        binding.tvDayCount.text = anniversaryDaysText(widgetCustomBean.date, widgetCustomBean.isContentSelectDay)
    }

    /**
     * Storing the colour in the bean is what lets bind() reapply it later.
     */
    fun setFontColor(color: Int) {
        binding.tvEventName.setTextColor(color)
        binding.tvDayCount.setTextColor(color)
        widgetCustomBean.fontColor = color
    }

    /**
     * Only the copy, font colour and background colour are set. The date and the other bean fields
     * keep whatever they held, and super is not called.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "我们在一起"
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = Color.parseColor("#E2929D")
    }
}
