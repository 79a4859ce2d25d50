/*
 * Supplies the minute flipper's items, using the same pattern as the hour service but with no
 * format argument. The service reads only the fontColor extra. Its factory loads
 * getMinuteDataList() at construction and again in onDataSetChanged, and shows each entry as one
 * text item. Each item's id equals its position, and getLoadingView shows an uncolored "0" while
 * items load.
 */
package com.norrezo.magic.deskComponent.component

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.getMinuteDataList
import java.util.ArrayList

class FlipPageClockWidgetMinuteSetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        // Null only when the intent itself is null; a missing extra gives white.
        val colorInt = intent?.getIntExtra("fontColor", Color.WHITE)
        return FlipPageClockWidgetFactory(applicationContext,colorInt)
    }

    class FlipPageClockWidgetFactory(val context: Context, private val colorInt: Int?) : RemoteViewsFactory {
        /**
         * Takes no arguments, so every reload calls getMinuteDataList() the same way, with only
         * its result replacing the current list.
         */
        private var dateList: ArrayList<String> = getMinuteDataList()
        override fun onCreate() {
            Log.e("TAG", "onCreate: ${dateList.size}")
        }
        override fun onDataSetChanged() {
            Log.e("TAG", "MinuteSetService onDataSetChanged: 数据源改变")
            dateList = getMinuteDataList()
            dateList.forEach {
                Log.e("TAG", "MinuteSetService onDataSetChanged: $it")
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
            // The color is applied only when one was passed; otherwise the layout's text color
            // stays.
            colorInt?.let {
                view.setTextColor(R.id.tv_flip_text, colorInt)
            }
            return view
        }

        override fun getLoadingView(): RemoteViews {
            val view = RemoteViews(context.packageName, R.layout.item_flip_clock_2x4_widget)
            // Loading placeholder; unlike getViewAt it applies no color.
            view.setTextViewText(R.id.tv_flip_text, "0")
            return view
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * Position doubles as id, which hasStableIds reports as stable.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
