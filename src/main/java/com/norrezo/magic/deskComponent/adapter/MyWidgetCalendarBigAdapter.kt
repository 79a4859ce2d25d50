/*
 * Supplies one grid cell per string of dateList, in list order. getView picks the layout by
 * comparing each string with nowDay. An equal string gets the calendar_widget_item_now layout and
 * keeps that layout's colour; any other string gets the plain layout tinted with textColor. A
 * fresh view is inflated on every call, and convertView is not reused.
 */
package com.norrezo.magic.deskComponent.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.norrezo.magic.R

import java.util.ArrayList

/**
 * Day grid of the 2x4 calendar shown in the my-widgets list: blank cells, then the days of the
 * month. nowDay is highlighted.
 */
class MyWidgetCalendarBigAdapter(var dateList: ArrayList<String>, val nowDay: String) :
    android.widget.BaseAdapter() {
    /**
     * Read at each getView, so a new colour shows only on cells drawn after the change.
     */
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

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView: View
        // Plain string equality: with nowDay "5", the cell "5" is highlighted and "15" is not.
        if (nowDay == dateList[position]) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.calendar_widget_item_now, parent, false)
            val textView = itemView.findViewById<TextView>(R.id.tv_date_item)!!
            textView.text = dateList[position]
        } else {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.calendar_widget_item, parent, false)
            val textView = itemView.findViewById<TextView>(R.id.tv_date_item)!!
            textView.text = dateList[position]
            textView.setTextColor(textColor)
        }
        return itemView
    }

}
