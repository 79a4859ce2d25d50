/*
 * Shows the widget's repeat type and lets the user change it in a single-choice dialog. bind
 * writes the name for defaultCycleType, and the dialog opens with that index checked. Choosing an
 * entry stores it, updates the text, reports it through cycleTypeChange and closes the dialog;
 * cancel changes nothing.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.app.AlertDialog
import android.content.Context
import com.norrezo.magic.databinding.CustomItemEventCycleBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

/**
 * @description: 循环周期，0 不循环，1 每月循环，2 每年循环（与倒数日组件的读取方式一致）
 */
class EventCycleVH(
    val context: Context,
    var binding: CustomItemEventCycleBinding
) : BaseViewHolder(binding.root) {
    var defaultCycleType = 0
    var cycleTypeChange: ((Int) -> Unit)? = null

    private val cycleTypeNames = arrayOf("不循环", "每月循环", "每年循环")

    override fun bind() {
        // An index outside the three names, such as 5, is shown as the first name, while
        // defaultCycleType keeps 5.
        binding.tvCycleType.text = cycleTypeNames.getOrElse(defaultCycleType) { cycleTypeNames[0] }
        binding.clCycleType.setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle("循环周期")
                .setSingleChoiceItems(cycleTypeNames, defaultCycleType) { dialog, which ->
                    defaultCycleType = which
                    binding.tvCycleType.text = cycleTypeNames[which]
                    cycleTypeChange?.invoke(which)
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }
}
