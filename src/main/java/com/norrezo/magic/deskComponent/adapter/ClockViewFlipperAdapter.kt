package com.norrezo.magic.deskComponent.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrezo.magic.databinding.ItemFlipClock2x4WidgetBinding

/**
 * Pages of the flip clock: one digit pair per page, in the order of dateList (see
 * getHourDataList/getMinuteDataList, which start at the current hour or minute).
 */
class ClockViewFlipperAdapter(val context: Context, var dateList: List<String>) :
    android.widget.BaseAdapter() {
    var textColor = Color.WHITE

    override fun getCount(): Int {
        return dateList.size
    }

    override fun getItem(position: Int): Any {
        return dateList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = if (convertView == null) {
            ItemFlipClock2x4WidgetBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            ItemFlipClock2x4WidgetBinding.bind(convertView)
        }
        binding.tvFlipText.text = dateList[position]
        binding.tvFlipText.setTextColor(textColor)
        return binding.root
    }
}
