/*
 * Shows a day-count widget inside WidgetCustomActivity and links it to the editors that change it.
 * bind() sets the fixed label and rounded picture. bindCustomVH fills five editor view holders
 * from widgetCustomBean, rebuilds viewHolderList and installs callbacks. Each callback updates
 * both the binding views and widgetCustomBean, so the bean always holds the latest choice. bind()
 * uses the stored eventNameVH through safe calls, so those steps do nothing until bindCustomVH has
 * stored one.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.BitmapFactory
import android.graphics.Color
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemAnniversary07WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.add0toHead
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.getDaysBetweenDates
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.deskComponent.configure.RequestCode

class Anniversary07VH(
    val context: WidgetCustomActivity,
    widgetType: String = "042",
    val binding: ItemAnniversary07WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // The label is reset to fixed text here; the stored copy plus suffix is applied only by
        // bindCustomVH and the copyChange callback.
        binding.tvEventName.text = "坚持锻炼已经"
        eventNameVH?.maxLength = 6
        eventNameVH?.defaultText = widgetCustomBean.copy ?: ""
        eventNameVH?.bind()
        // decodeResource returns null when the resource cannot be decoded, so the !! turns that
        // case into a NullPointerException.
        val bitmapImg = BitmapFactory.decodeResource(context.resources, R.mipmap.anniversary_07_img)!!
        binding.ivDiy.setImageBitmap(bitmapImg.createRoundedBitmap(bitmapImg.width, bitmapImg.height))

    }

    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // A null or empty copy leaves the label as bind() set it.
        if (widgetCustomBean.copy != null&&widgetCustomBean.copy?.isNotEmpty()!!)
            binding.tvEventName.text = widgetCustomBean.copy + "已经"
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

        // The existing list is cleared and reused, so repeated calls do not pile up duplicates of
        // earlier editors.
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

        // Typing updates the label and the bean at once, keeping the bean in step with the
        // preview.
        eventNameVH.copyChange = { string ->
            binding.tvEventName.text = string + "已经"
            widgetCustomBean.copy = string
        }

        eventDateVH.selectDate = { isLunar, date, dateLunar, contentSelectDay ->
            try {
                // When the selected day counts, one is added, so a helper result of 10 shows as
                // 11.
                val daysBetweenDates =
                    if (contentSelectDay) getDaysBetweenDates(date) + 1 else getDaysBetweenDates(
                        date
                    )
                binding.tvDayCount.text = daysBetweenDates.toString()
                // This assumes a year of four digits and a separator before the month, which
                // leaves "month-day". A shorter string makes substring throw, and the catch below
                // handles it.
                val subDate = date.substring(5)
                val dateList = subDate.split("-")
                // Any other shape leaves the month and day labels unchanged.
                if (dateList.size == 2) {
                    binding.tvEventDateMonth.text = dateList[0].add0toHead()
                    binding.tvEventDateDay.text = dateList[1].add0toHead()
                }

                // The bean is written only after the count and labels succeed, so a failure leaves
                // the saved date as it was.
                widgetCustomBean.date =
                    date
                widgetCustomBean.isContentSelectDay = contentSelectDay
                widgetCustomBean.isLunarDate = isLunar
                eventDateVH.defaultDateStr = widgetCustomBean.date
            } catch (e: Throwable) {
                binding.tvDayCount.text = "— —"
                MyToast(context, "计算天数出错").show()
            }
        }

        fontColorVH.onSelectedTextColor = { color ->
            if (color == -1) {
                val color = Color.parseColor("#FFFFFF")
                setFontColor(color)
            } else {
                setFontColor(color)
            }
        }

        // The background picker hands off the chosen uri, this widget's fallback color and its
        // request code.
        bgColorVH.onSelectedBg = { uri ->
            setSelectedBgByDefaultColor(context, uri, "#0796FF", binding.ivBgImg, RequestCode.Anniversary_07)
        }

        transparentBgVH.transparentBgChange = { isTransparent ->
            setTransparentBg(isTransparent, binding.ivBgImg)
        }
    }

    /**
     * Applies the color to all four text views and records it, so preview and bean match.
     */
    fun setFontColor(color: Int) {
        binding.tvDayCount.setTextColor(color)
        binding.tvEventName.setTextColor(color)
        binding.tvEventDateMonth.setTextColor(color)
        binding.tvEventDateDay.setTextColor(color)
        widgetCustomBean.fontColor = color
    }

    /**
     * These defaults seed a new bean: the starting copy, white text and a background color.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "坚持锻炼"
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = Color.parseColor("#0796FF")
    }
}
