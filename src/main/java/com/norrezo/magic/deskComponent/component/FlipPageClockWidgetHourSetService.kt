/*
 * Supplies the hour flipper's items. The service reads the fontColor and timeFormat extras and
 * builds a factory whose list comes from getHourDataList(timeFormat). The factory reloads that
 * list in onDataSetChanged, which runs after the widget calls notifyAppWidgetViewDataChanged. It
 * returns one text item per entry, with the item id equal to its position.
 */
package com.norrezo.magic.deskComponent.component

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.getHourDataList
import java.util.ArrayList

class FlipPageClockWidgetHourSetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        // colorInt is null only when the intent is null; otherwise a missing extra gives white.
        // timeFormat falls back to 24 when either the intent or the extra is missing.
        val colorInt = intent?.getIntExtra("fontColor", Color.WHITE)
        val timeFormat = intent?.getIntExtra("timeFormat", 24)
        Log.e("TAG", "onGetViewFactory: $timeFormat")
        return FlipPageClockWidgetFactory(applicationContext, timeFormat ?: 24, colorInt)
    }

    class FlipPageClockWidgetFactory(val context: Context, val timeFormat: Int, private val colorInt: Int?) : RemoteViewsFactory {
        /**
         * Loaded at construction and replaced whole on each onDataSetChanged; getCount and
         * getViewAt read whichever list is current.
         */
        private var dateList: ArrayList<String> = getHourDataList(timeFormat)
        override fun onCreate() {
            Log.e("TAG", "onCreate: ${dateList.size}")
        }

        override fun onDataSetChanged() {
            dateList = getHourDataList(timeFormat)
            Log.e("TAG", "HourSetService onDataSetChanged: 数据源改变")
            dateList.forEach {
                Log.e("TAG", "onDataSetChanged: $it")
            }
        }

        override fun onDestroy() {
        }

        override fun getCount(): Int {
            return dateList.size
        }

        override fun getViewAt(position: Int): RemoteViews {
            val view = RemoteViews(context.packageName, R.layout.item_flip_clock_2x4_widget)
            view.setTextViewText(R.id.tv_flip_text, dateList[position])
            // With a null color the item keeps the text color from its layout.
            colorInt?.let {
                view.setTextColor(R.id.tv_flip_text, colorInt)
            }
            return view
        }

        override fun getLoadingView(): RemoteViews {
            val view = RemoteViews(context.packageName, R.layout.item_flip_clock_2x4_widget)
            // Placeholder shown while items load; it sets no color.
            view.setTextViewText(R.id.tv_flip_text, "0")
            return view
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * Ids equal positions, and hasStableIds declares them stable, so item i keeps id i across
         * reloads.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
