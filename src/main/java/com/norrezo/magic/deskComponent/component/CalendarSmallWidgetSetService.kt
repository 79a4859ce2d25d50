/*
 * Supplies the cells of a calendar grid widget. The service builds a list of seven weekday header
 * labels followed by the strings from getDateArrayOfWeekAll, and the factory turns each string
 * into one cell. Today's day of month is kept as a string and compared with each cell's text to
 * pick the highlighted layout. When the host signals a data change, onDataSetChanged refreshes
 * today and the date part before getCount and getViewAt are read again.
 */
package com.norrezo.magic.deskComponent.component

import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.TypedValue
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.bean.getDateArrayOfWeekAll
import java.util.ArrayList
import java.util.Calendar

class CalendarSmallWidgetSetService  : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // A missing extra gives -1, which as an ARGB color is opaque white. The value is never
        // null here, so the factory always applies it to non-today cells.
        val fontColor = intent.getIntExtra("fontColor",-1)
               //       初始化数据
        val arrayOfWeek =
            arrayOf("日", "一", "二", "三", "四", "五", "六").toList()

        // Read when the factory is made, and read again by onDataSetChanged.
        var nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val cells = ArrayList<String>()
        cells.addAll(arrayOfWeek)
        cells.addAll(getDateArrayOfWeekAll())
        return CalendarWidgetFactory(applicationContext, cells, nowDay.toString(),fontColor)
    }

    class CalendarWidgetFactory(
        val context: Context,
        private var dateList: ArrayList<String>,
        private var nowDay: String,
        private val colorInt: Int?
    ) : RemoteViewsService.RemoteViewsFactory {
        override fun onCreate() {
            Log.e("TAG", "onCreate: ${dateList.size}")

        }

        override fun onDataSetChanged() {
            Log.e("TAG", "onDataSetChanged: 数据源改变")
            nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
            // Keeps the first seven entries, the weekday headers, and appends a fresh date list.
            // This needs dateList to hold at least seven entries, which the service's constructor
            // call provides.
            dateList = ArrayList(dateList.subList(0, 7)).apply { addAll(getDateArrayOfWeekAll()) }
        }

        override fun onDestroy() {
        }

        override fun getCount(): Int {
            return dateList.size
        }

        override fun getViewAt(position: Int): RemoteViews? {
            // Header labels never equal a day number, so only date cells can match. Every cell
            // whose text equals today's number gets the highlight layout, and that layout keeps
            // its own text color.
            if (nowDay == dateList[position]) {
                return RemoteViews(context.packageName, R.layout.calendar_widget_item_now).apply {
                    setTextViewText(R.id.tv_date_item, dateList[position])
                    setTextViewTextSize(R.id.tv_date_item, TypedValue.COMPLEX_UNIT_SP, 10f)
                }
            } else {
                return RemoteViews(context.packageName, R.layout.calendar_widget_item).apply {
                    setTextViewText(R.id.tv_date_item, dateList[position])
                    setTextViewTextSize(R.id.tv_date_item, TypedValue.COMPLEX_UNIT_SP, 10f)
                    if (colorInt!=null){
                        setTextColor(R.id.tv_date_item, colorInt)
                    }
                }
            }
        }

        override fun getLoadingView(): RemoteViews? {
            return RemoteViews(context.packageName, R.layout.calendar_widget_item)
                .apply {
                    setTextViewText(R.id.tv_date_item, "0")
                }
        }



        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getViewTypeCount(): Int {
            // getViewAt returns two layouts, the normal cell and the today cell.
            return 2
        }

        override fun hasStableIds(): Boolean {
            return true
        }


    }
}
