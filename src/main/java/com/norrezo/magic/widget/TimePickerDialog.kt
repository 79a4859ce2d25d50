/*
 * Shows a bottom-anchored dialog that lets the user pick one label from a list. The NumberPicker
 * runs from 1 to the list size and shows the label at the value minus one. The change listener
 * keeps the current value in pickTime. Finish passes that value to pickCarouselTime and then
 * dismisses, while Cancel dismisses without calling it.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.NumberPicker
import com.norrezo.magic.databinding.DialogTimePickerBinding

class TimePickerDialog(context: Context, timeList: Array<String>, defaultTime: Int) :
    Dialog(context) {

    /**
     * Receives the 1-based position, for example 2 when the second label of a three-entry list is
     * chosen.
     */
    var pickCarouselTime: ((Int) -> Unit)? = null

    /**
     * Starts as defaultTime, so pressing Finish without scrolling reports the default.
     */
    private var pickTime: Int = defaultTime

    private val binding: DialogTimePickerBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogTimePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val attr = window!!.attributes
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attr.gravity = Gravity.BOTTOM
        window!!.attributes = attr
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvFinish.setOnClickListener {
            pickCarouselTime?.invoke(pickTime)
            dismiss()
        }

        binding.numberPicker.displayedValues = timeList//要显示的值
        // Values are 1-based so that each one maps to the label at index value minus one, so
        // defaultTime should fall between 1 and timeList.size.
        binding.numberPicker.minValue = 1//设置最小值
        binding.numberPicker.maxValue = timeList.size//最大值
        binding.numberPicker.value = pickTime
        Log.e("TAG", "pickTime: " + pickTime)
        binding.numberPicker.wrapSelectorWheel = false//关闭循环滚动
        binding.numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS//防止软键盘弹出
        binding.numberPicker.setOnValueChangedListener { picker, oldVal, newVal -> pickTime = newVal }
    }
}
