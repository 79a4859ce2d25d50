/*
 * Shows a horizontal row of air-conditioner style images and reports the chosen style as a
 * drawable resource id through onSelectedStyle. The owner sets defaultStyle and the callback
 * before bind, which preselects the matching position, reports the default once and then reports
 * each click.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrezo.magic.R
import com.norrezo.magic.databinding.CustomItemAirConditionThemeBinding
import com.norrezo.magic.deskComponent.adapter.AirConditionStyleAdapter
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

/**
 * @description: 空调风格选择
 */
class AirConditionThemeVH(val context: Context, var binding: CustomItemAirConditionThemeBinding) :
    BaseViewHolder(binding.root) {
    var defaultStyle = -1
    var onSelectedStyle: ((Int) -> Unit)? = null
    /**
     * Position 0 holds -1 instead of a resource, so clicking the first item reports -1; the click
     * callback's position indexes straight into this array.
     */
    private val styleArray = intArrayOf(
        -1,
        R.mipmap.air_style_01_close,
        R.mipmap.air_style_02_close,
        R.mipmap.air_style_03_close,
        R.mipmap.air_style_04_close,
        R.mipmap.air_style_05_close,
        R.mipmap.air_style_06_close,
        R.mipmap.air_style_07_close,
        R.mipmap.air_style_08_close
    )

    override fun bind() {
        binding.rvStyle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = AirConditionStyleAdapter(styleArray)
        if(defaultStyle != -1) {
            for(i in 0 until styleArray.size) {
                if(defaultStyle == styleArray[i]) {
                    adapter.selectedPosition = i
                    break
                }
            }
        }
        // Runs on every bind, even when defaultStyle is -1 or matches no entry, so the listener
        // always receives the current value.
        onSelectedStyle?.invoke(defaultStyle)  //显示之和回调数据
        adapter.onItemClick = {
            onSelectedStyle?.invoke(styleArray[it])
        }
        binding.rvStyle.adapter = adapter
    }
}
