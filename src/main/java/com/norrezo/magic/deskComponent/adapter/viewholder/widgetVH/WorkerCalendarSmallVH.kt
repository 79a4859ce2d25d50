/*
 * Drives the in-app preview of widget type "017". initDefaultConfig seeds the font and background
 * colours. bind redraws the date, the stacked weekday text and the weekday picture from the
 * current clock. bindCustomVH wires three editor view holders to the preview: each editor is
 * seeded from widgetCustomBean, then its callback writes changes back into that bean and the
 * views. widgetCustomBean, viewHolderList, bgColorVH and transparentBgVH come from BaseWidgetVH.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemWorkerCalendarSmallWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import java.util.Calendar
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * View holder for widget type "017": today's date, the weekday written vertically and the picture
 * for that weekday.
 */
class WorkerCalendarSmallVH(
    val context: WidgetCustomActivity,
    widgetType: String = "017",
    val binding: ItemWorkerCalendarSmallWidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        // The base defaults run first, so the two colours set below replace whatever the base
        // sets.
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = Color.parseColor("#DDF5CE")
    }

    override fun bind() {
        super.bind()
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the +1: on 5 March MONTH is 2 and the text becomes
        // "3月5日".
        binding.tvDate.text = "${calendar.get(Calendar.MONTH) + 1}月${calendar.get(Calendar.DAY_OF_MONTH)}日"
        // The newline stacks the two characters vertically, as on the home-screen widget.
        val (weekText, imageRes) = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            // Each branch pairs the text with its picture; Sunday, the only day not listed,
            // reaches the else branch.
            Calendar.MONDAY -> "星\n一" to R.mipmap.worker_monday
            Calendar.TUESDAY -> "星\n二" to R.mipmap.worker_tuesday
            Calendar.WEDNESDAY -> "星\n三" to R.mipmap.worker_wednesday
            Calendar.THURSDAY -> "星\n四" to R.mipmap.worker_thursday
            Calendar.FRIDAY -> "星\n五" to R.mipmap.worker_friday
            Calendar.SATURDAY -> "星\n六" to R.mipmap.worker_saturday
            else -> "星\n日" to R.mipmap.worker_sunday
        }
        binding.tvWeek.text = weekText
        binding.imageWeek.setImageResource(imageRes)
        // Applies the colour kept in the bean, so a colour chosen earlier survives a rebind.
        setFontColor(widgetCustomBean.fontColor)
    }

    fun bindCustomVH(fontColorVH: FontColorVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {
        // The editors are seeded with the current values before their callbacks are attached
        // below, so they open showing what the bean holds.
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // The list is cleared rather than appended to, so repeated calls do not duplicate the
        // editors.
        if (viewHolderList == null) viewHolderList = ArrayList() else viewHolderList?.clear()
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        fontColorVH.onSelectedTextColor = { textColor ->
            // White (-1) stands for the default colour, "#242933".
            setFontColor(if (textColor == Color.WHITE) Color.parseColor("#242933") else textColor)
        }
        // The fallback colour passed here matches the default set in initDefaultConfig.
        bgColorVH.onSelectedBg = { selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#DDF5CE", binding.imageBg, RequestCode.Worker_Calendar_Small)
        }
        transparentBgVH.transparentBgChange = { isTransparent -> setTransparentBg(isTransparent, binding.imageBg) }
    }

    /**
     * Writes the colour into the bean as well as into both text views, so a later bind and
     * anything reading the bean pick it up.
     */
    fun setFontColor(color: Int) {
        binding.tvWeek.setTextColor(color)
        binding.tvDate.setTextColor(color)
        widgetCustomBean.fontColor = color
    }
}
