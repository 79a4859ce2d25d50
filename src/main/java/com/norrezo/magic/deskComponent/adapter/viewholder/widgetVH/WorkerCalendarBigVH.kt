/*
 * Renders the preview of a large worker calendar for the current day. bind reads the weekday from
 * Calendar and fills in a status line. It then fills five day images and five labels that join a
 * weekday name with a date from dateArrayOfWeek, and highlights today's label. On weekdays the
 * window runs Monday to Friday, and on weekends it runs Wednesday to Sunday, so which slot is
 * today depends on the window. A font color of white is always replaced by #242933, both in bind
 * and in the font callback. bindCustomVH connects three editors to the preview views and
 * widgetCustomBean.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemWorkerCalendarBigWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.bean.dateArrayOfWeek
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import java.util.Calendar
import com.norrezo.magic.deskComponent.configure.RequestCode

class WorkerCalendarBigVH(val context: WidgetCustomActivity, widgetType: String = "016", val binding: ItemWorkerCalendarBigWidgetBinding) : BaseBigWidgetVH(widgetType, binding.root) {

    /**
     * Calls the base defaults first, then overrides the font color and background color for this
     * widget.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = Color.parseColor("#DDF5CE")
    }

    override fun bind() {
        super.bind()
        // The day is read again on each bind, so the preview matches the moment it was last bound.
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        var stateInfo = ""
        when (dayOfWeek) {
            // Calendar.MONDAY is 2 and Calendar.FRIDAY is 6, so Monday shows 4 days left and
            // Thursday shows 1.
            Calendar.MONDAY -> stateInfo = "距离周五，还有" + (Calendar.FRIDAY - dayOfWeek) + "天"
            Calendar.TUESDAY -> stateInfo = "距离周五，还有" + (Calendar.FRIDAY - dayOfWeek) + "天"
            Calendar.WEDNESDAY -> stateInfo = "距离周五，还有" + (Calendar.FRIDAY - dayOfWeek) + "天"
            Calendar.THURSDAY -> stateInfo = "距离周五，还有" + (Calendar.FRIDAY - dayOfWeek) + "天"
            Calendar.FRIDAY -> stateInfo = "今天周五啦"
            Calendar.SATURDAY -> stateInfo = "假期快乐"
            Calendar.SUNDAY -> stateInfo = "假期快乐"
        }
        binding.tvStateInfo.text = stateInfo
        // Weekdays show Monday to Friday, weekends show Wednesday to Sunday
        when (dayOfWeek) {
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY -> {
                binding.image01.setImageResource(R.mipmap.worker_monday)
                binding.image02.setImageResource(R.mipmap.worker_tuesday)
                binding.image03.setImageResource(R.mipmap.worker_wednesday)
                binding.image04.setImageResource(R.mipmap.worker_thursday)
                binding.image05.setImageResource(R.mipmap.worker_friday)
            }
            Calendar.SATURDAY, Calendar.SUNDAY -> {
                binding.image01.setImageResource(R.mipmap.worker_wednesday)
                binding.image02.setImageResource(R.mipmap.worker_thursday)
                binding.image03.setImageResource(R.mipmap.worker_friday)
                binding.image04.setImageResource(R.mipmap.worker_saturday)
                binding.image05.setImageResource(R.mipmap.worker_sunday)
            }
        }
        // White text would be swapped for the dark default, the same rule the font callback uses.
        val textColor: Int
        if (widgetCustomBean.fontColor == Color.WHITE) {
            textColor = Color.parseColor("#242933")
        } else {
            textColor = widgetCustomBean.fontColor
        }
        // Only today's label gets the font color and full alpha. The other labels keep whatever
        // color and alpha they already have.
        when (dayOfWeek) {
            Calendar.MONDAY -> {
                binding.text01.setTextColor(textColor)
                binding.text01.alpha = 1f
            }
            Calendar.TUESDAY -> {
                binding.text02.setTextColor(textColor)
                binding.text02.alpha = 1f
            }
            Calendar.WEDNESDAY -> {
                binding.text03.setTextColor(textColor)
                binding.text03.alpha = 1f
            }
            Calendar.THURSDAY -> {
                binding.text04.setTextColor(textColor)
                binding.text04.alpha = 1f
            }
            // Friday is the fifth slot in the weekday window, and Sunday is the fifth slot in the
            // weekend window.
            Calendar.FRIDAY, Calendar.SUNDAY -> {
                binding.text05.setTextColor(textColor)
                binding.text05.alpha = 1f
            }
            // In the weekend window (Wed, Thu, Fri, Sat, Sun), Saturday is the fourth slot.
            Calendar.SATURDAY -> {
                binding.text04.setTextColor(textColor)
                binding.text04.alpha = 1f
            }
        }
        // Holds the weekday names for the same window the images use, so each label matches the
        // image above it.
        var texts = arrayOf<String>()
        when (dayOfWeek) {
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY -> {
                texts = arrayOf("周一", "周二", "周三", "周四", "周五")
            }
            Calendar.SATURDAY, Calendar.SUNDAY -> {
                texts = arrayOf("周三", "周四", "周五", "周六", "周日")
            }
        }
        // If dateArrayOfWeek does not hold exactly five entries, none of the labels are changed
        // and they keep their earlier text.
        val dates = dateArrayOfWeek
        if (texts.size == 5 && dates.size == 5) {
            binding.text01.text = texts[0] + "\n" + dates[0]
            binding.text02.text = texts[1] + "\n" + dates[1]
            binding.text03.text = texts[2] + "\n" + dates[2]
            binding.text04.text = texts[3] + "\n" + dates[3]
            binding.text05.text = texts[4] + "\n" + dates[4]
        }
    }


    /**
     * Seeds the editors from the bean and keeps bgColorVH and transparentBgVH on the base holder.
     * It then rebuilds viewHolderList and sets callbacks that update the preview and
     * widgetCustomBean together.
     */
    fun bindCustomVH(fontColorVH: FontColorVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // The list is cleared rather than replaced on rebind, so the editors are never listed
        // twice.
        if (viewHolderList == null) viewHolderList = ArrayList() else viewHolderList?.clear()
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        // The color goes to the status line and to all five labels, not only today's, and the bean
        // keeps the same value that bind will use next time.
        fontColorVH.onSelectedTextColor = { textColor ->
            if (textColor == Color.WHITE) {
                binding.tvStateInfo.setTextColor(Color.parseColor("#242933"))
                binding.text01.setTextColor(Color.parseColor("#242933"))
                binding.text02.setTextColor(Color.parseColor("#242933"))
                binding.text03.setTextColor(Color.parseColor("#242933"))
                binding.text04.setTextColor(Color.parseColor("#242933"))
                binding.text05.setTextColor(Color.parseColor("#242933"))
                widgetCustomBean.fontColor = Color.parseColor("#242933")
            } else {
                Log.e(TAG, "initCustomItem: $textColor")
                binding.tvStateInfo.setTextColor(textColor)
                binding.text01.setTextColor(textColor)
                binding.text02.setTextColor(textColor)
                binding.text03.setTextColor(textColor)
                binding.text04.setTextColor(textColor)
                binding.text05.setTextColor(textColor)
                widgetCustomBean.fontColor = textColor
            }

        }
        // Passes #DDF5CE as this widget's fallback color and the big worker calendar request code
        // to the base background handler.
        bgColorVH.onSelectedBg = { selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#DDF5CE", binding.imageBg, RequestCode.Worker_Calendar_Big)
        }
        // Transparency is applied to the background image view.
        transparentBgVH.transparentBgChange = { isTransparent -> setTransparentBg(isTransparent, binding.imageBg) }
    }
}
