/*
 * Previews clock widget 004 and applies the choices made in its editor holders to
 * widgetCustomBean. bind() fills in today's lunar date once and then applies the stored time
 * format and font colour. bindCustomVH seeds four editors from the bean, lists them in the base
 * class and routes their lambdas to setTimeFormat, setFontColor and the base background helpers.
 * setTimeFormat and setFontColor both write back to the bean, so a later bind reproduces the last
 * choice.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemClock2x4WidgetBinding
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
 * Preview of clock widget "004": the time in 12 or 24 hours, the date and the lunar date.
 */
class ClockBigVH(
    val context: WidgetCustomActivity,
    widgetType: String = "004",
    val binding: ItemClock2x4WidgetBinding
) : BaseBigWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // Calendar.MONTH counts from 0, hence the +1: on 1 May it returns 4, which is passed on as
        // 5. The lunar text is set only here, so it stays on the day of the last bind.
        val calendar = Calendar.getInstance()
        binding.tvLunar.text = LunarCalender().getLunarString(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Applied after super.bind() from the bean's values. Each setter writes the same value
        // back.
        setTimeFormat(widgetCustomBean.timeFormat)
        setFontColor(widgetCustomBean.fontColor)
    }

    /**
     * Only bgColorVH and transparentBgVH are kept in base fields. The time-format and font editors
     * are held only through viewHolderList and their lambdas.
     */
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
            setTimeFormat(timeFormat)
        }
        // #FFFFFF parses to the same int as -1, so a white pick stays white.
        fontColorVH.onSelectedTextColor = { color ->
            // -1 (white) is the default text colour.
            setFontColor(if (color == -1) Color.parseColor("#FFFFFF") else color)
        }
        // #5B707D matches the default bgColor set below. It is passed as the default colour along
        // with this widget's request code and background image view.
        bgColorVH.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#5B707D", binding.ivBgImg, RequestCode.Clock_Big)
        }
        transparentBgVH.transparentBgChange = { isTransparent ->
            setTransparentBg(isTransparent, binding.ivBgImg)
        }
    }

    /**
     * Both clock patterns are set to the same text so the chosen format wins over the system's
     * 12/24-hour setting.
     */
    private fun setTimeFormat(timeFormat: Int) {
        // Only 12 selects hh; every other value, 24 included, selects HH. For example, 14:05 shows
        // as "02 : 05" with 12 and "14 : 05" otherwise.
        val pattern = if (timeFormat == 12) "hh : mm" else "HH : mm"
        binding.tcTime.format12Hour = pattern
        binding.tcTime.format24Hour = pattern
        widgetCustomBean.timeFormat = timeFormat
    }

    /**
     * dateText is only recoloured in this holder; its text is not set here.
     */
    fun setFontColor(color: Int) {
        binding.tcTime.setTextColor(color)
        binding.dateText.setTextColor(color)
        binding.tvLunar.setTextColor(color)
        widgetCustomBean.fontColor = color
    }

    /**
     * The base defaults are applied first, then the font and background colours are overridden.
     * The time format is not set here, so it keeps what super or the bean left in it.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = Color.parseColor("#5B707D")
    }
}
