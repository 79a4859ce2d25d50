package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.content.Context
import com.norrezo.magic.databinding.CustomItemEventDateBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.norrezo.magic.widget.SelectDateDialog

/**
 * @description: 事件日期，点击后在 SelectDateDialog 中选择公历或农历日期
 */
class EventDateVH(
    val context: Context,
    var binding: CustomItemEventDateBinding
) : BaseViewHolder(binding.root) {
    /**
     * The chosen date as "year-month-day", or null while none is chosen.
     */
    var defaultDateStr: String? = null
    var isContentSelectDay = false
    var justShowBefore = false
    var justShowAfter = false
    /**
     * Receives the lunar flag, the Gregorian date, the lunar date text and whether the chosen day
     * itself is counted, as SelectDateDialog reports them.
     */
    var selectDate: ((isLunar: Boolean, date: String, dateLunar: String, contentSelectDay: Boolean) -> Unit)? = null

    private var lunarDateText: String? = null

    override fun bind() {
        binding.tvDate.text = lunarDateText ?: defaultDateStr ?: "请选择日期"
        binding.root.setOnClickListener {
            val dialog = SelectDateDialog(
                context,
                isContentSelectDay,
                justShowBefore,
                justShowAfter,
                defaultDateStr
            )
            dialog.selectDate = { isLunar, date, dateLunar, contentSelectDay ->
                isContentSelectDay = contentSelectDay
                defaultDateStr = date
                lunarDateText = if (isLunar) dateLunar else null
                binding.tvDate.text = if (isLunar) dateLunar else date
                selectDate?.invoke(isLunar, date, dateLunar, contentSelectDay)
            }
            dialog.show()
        }
    }
}
