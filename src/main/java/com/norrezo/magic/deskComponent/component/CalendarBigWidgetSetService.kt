/*
 * Supplies the large calendar's grid cells to the widget host. The grid list starts with seven
 * weekday headers beginning with Sunday, then blank cells up to the weekday of the 1st, then one
 * cell per day of the current month. The factory draws the cell whose text equals today's day
 * number with its own layout and colours all other cells with the font colour. When
 * onDataSetChanged runs, the list and today's day are rebuilt from the current date, and the seven
 * headers are kept.
 */
package com.norrezo.magic.deskComponent.component

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.norrezo.magic.R
import java.util.ArrayList
import java.util.Calendar

// 实现日历数字的功能
class CalendarBigWidgetSetService : RemoteViewsService(){
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // Without a colour extra, the day numbers are drawn white.
        val fontColorInt = intent.getIntExtra("fontColor", Color.WHITE)
        val week = listOf("日", "一", "二", "三", "四", "五", "六")//周末开始
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val nowDay = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.set(Calendar.MONTH, month)
        // Moving to the 1st gives the weekday on which the month starts, and that sets how many
        // blank cells come first.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // This is the real length of the month, such as 29 for a leap-year February.
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val dateList = ArrayList(week)
        // For example, a month starting on Wednesday (4) gets three blanks, for Sunday to Tuesday,
        // so a 31-day month gives 7 + 3 + 31 = 41 cells.
        if (firstDayOfWeek > Calendar.SUNDAY) {//不是从周日开始
            //这条语句的意思是填补月份前面的空白数据 在日期的前面添加与第一天相对应的空数据
            for (i in Calendar.SUNDAY until firstDayOfWeek) {
                dateList.add("")
            }
        }
        for (day in 1..daysInMonth) {
            dateList.add(day.toString())
        }
        // The grid and today's day are set when the factory is made, and onDataSetChanged
        // rebuilds them.
        return CalendarWidgetFactory(this.applicationContext, dateList, nowDay.toString(), fontColorInt)
    }

    /**
     * dateList and nowDay are vars because onDataSetChanged swaps them for values computed from
     * the current date.
     */
    class CalendarWidgetFactory(val context: Context,
                                private var dateList : ArrayList<String>,
                                private var nowDay: String,
                                private val colorInt: Int?): RemoteViewsFactory{
        override fun onCreate() {
            Log.e("TAG", "onCreate: ${dateList.size}", )
        }
        override fun onDataSetChanged() {
            Log.e("TAG", "onDataSetChanged: 数据源改变", )
            val calendar = Calendar.getInstance()
            // Today's day is kept as a String so that getViewAt can compare it straight with the
            // cell text.
            nowDay = calendar.get(Calendar.DAY_OF_MONTH).toString()
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // The first seven entries are the weekday headers and are copied unchanged; the blanks
            // and days after them are rebuilt.
            val list = ArrayList(dateList.subList(0, 7))
            // When the month starts on Sunday, the range from 1 until 1 is empty and no blanks are
            // added, so no guard is needed here.
            for (i in Calendar.SUNDAY until firstDayOfWeek) {
                list.add("")
            }
            for (day in 1..daysInMonth) {
                list.add(day.toString())
            }
            // The whole list is replaced in one assignment, so getCount and getViewAt both read
            // the new month.
            dateList = list
        }
        override fun onDestroy() {
        }
        override fun getCount(): Int {
            return dateList.size
        }
        override fun getViewAt(position: Int): RemoteViews {
            // Headers and blank cells never equal a digit string, so only the cell for today's
            // date takes this branch, and it keeps its layout's own text colour.
            if (nowDay == dateList[position]){
                //布局
                val remoteViews = RemoteViews(context.packageName, R.layout.calendar_widget_item_now)
                remoteViews.setTextViewText(R.id.tv_date_item, dateList[position])
                return remoteViews
            }else{
                //布局
                val remoteViews = RemoteViews(context.packageName, R.layout.calendar_widget_item)
                //设置对应位置的数据
                remoteViews.setTextViewText(R.id.tv_date_item, dateList[position])
                if (colorInt != null) {
                    remoteViews.setTextColor(R.id.tv_date_item,colorInt)
                }
                return remoteViews
            }
        }
        override fun getLoadingView(): RemoteViews {
            //布局
            val remoteViews = RemoteViews(context.packageName, R.layout.calendar_widget_item)
            //设置对应位置的数据
            remoteViews.setTextViewText(R.id.tv_date_item, "0")
            return remoteViews
        }
        /**
         * The value is 2 because getViewAt chooses between two item layouts, one for today and one
         * for every other cell.
         */
        override fun getViewTypeCount(): Int {
            //如果有不同的item视图，此处就不能是1，否则要报错
            return 2
        }
        override fun getItemId(position: Int): Long {
            // Ids follow positions; onDataSetChanged replaces the whole list at once.
            return position.toLong()
        }
        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
