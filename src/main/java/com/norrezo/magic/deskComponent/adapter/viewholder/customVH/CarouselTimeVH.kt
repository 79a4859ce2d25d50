/*
 * Shows the current carousel interval as a label and lets the user change it through a
 * TimePickerDialog, reporting the new value in milliseconds via timeChangeListener. bind maps
 * carouseTimeValue to a 1-based picker index and label text. The dialog's callback maps the picked
 * index back to milliseconds, stores it and then notifies the listener.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.content.Context
import com.norrezo.magic.databinding.CustomItemCarouselTimeBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.norrezo.magic.widget.TimePickerDialog

/**
 * @description: 设置轮播时间
 */
class CarouselTimeVH(val context: Context, var binding: CustomItemCarouselTimeBinding) :
    BaseViewHolder(binding.root) {
    var carouseTimeValue = -1  //轮播的时间
    /**
     * Receives the interval in milliseconds, or -1 for an unmatched pick, after carouseTimeValue
     * has been updated.
     */
    var timeChangeListener: ((Int) -> Unit)? = null
    private val timeList = arrayOf("1分钟", "5分钟", "10分钟", "20分钟", "30分钟")
    override fun bind() {
       // The index is 1-based to match the picker: 60000 ms gives index 1 and the label
       // timeList[0]. Any value without a case, including -1, selects index 1 but leaves the label
       // text untouched.
       val timeIndex: Int = when (carouseTimeValue) {
           60000 -> {
               binding.tvTime.text = timeList[0]
               1
           }

           300000 -> {
               binding.tvTime.text = timeList[1]
               2
           }

           600000 -> {
               binding.tvTime.text = timeList[2]
               3
           }

           1200000 -> {
               binding.tvTime.text = timeList[3]
               4
           }

           1800000 -> {
               binding.tvTime.text = timeList[4]
               5
           }

           3600000 -> {
               binding.tvTime.text = timeList[5]
               6
           }

           7200000 -> {
               binding.tvTime.text = timeList[6]
               7
           }

           21600000 -> {
               binding.tvTime.text = timeList[7]
               8
           }

           43200000 -> {
               binding.tvTime.text = timeList[8]
               9
           }

           86400000 -> {
               binding.tvTime.text = timeList[9]
               10
           }

           else -> {
               1
           }
       }

        // timeIndex is captured when bind runs, so later picks do not change the index the dialog
        // opens at until bind runs again.
        binding.tvTime.setOnClickListener {
            TimePickerDialog(context, timeList, timeIndex).apply {
                pickCarouselTime = {
                    binding.tvTime.text = timeList[it - 1]
                    carouseTimeValue = when(it){
                        1 -> {
                            60000
                        }

                        2 -> {
                            300000
                        }

                        3 -> {
                            600000
                        }

                        4 -> {
                            1200000
                        }

                        5 -> {
                            1800000
                        }

                        6 -> {
                            3600000
                        }

                        7 -> {
                            7200000
                        }

                        8 -> {
                            21600000
                        }

                        9 -> {
                            43200000
                        }

                        10 -> {
                            86400000
                        }

                       else -> {
                           -1
                       }
                    }
                    timeChangeListener?.invoke(carouseTimeValue)
                }

            }.show()
        }
    }
}
