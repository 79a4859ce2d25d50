/*
 * Supplies the carousel widget's flipper with one rounded photo per image path. onGetViewFactory
 * builds a factory from the path list and widget id carried in the adapter intent. Each time the
 * widget calls notifyAppWidgetViewDataChanged, the factory's onDataSetChanged rereads that
 * widget's paths from my_widget_list.json, and getCount and getViewAt then serve the refreshed
 * list by position.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.dp2px
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil

class SinglePhoto01CarouselWidgetSetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {

        val imageList: ArrayList<String>? = intent?.getStringArrayListExtra("dataList")
        Log.e("TAG", "onGetViewFactory: ${imageList}")

        // Without a dataList extra, the factory gets widget id 0 and an empty list, so it shows no
        // items unless the cache holds an entry for id 0.
        if (imageList != null) {
            val appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0
            return SinglePhoto01CarouselWidgetFactory(applicationContext, appWidgetId, imageList)
        }
        return SinglePhoto01CarouselWidgetFactory(applicationContext, 0, ArrayList())
    }

    /**
     * imageList is the list object read from the intent, and onDataSetChanged refills it in place
     * rather than replacing it.
     */
    class SinglePhoto01CarouselWidgetFactory(
        val context: Context,
        private val appWidgetId: Int,
        private var imageList: ArrayList<String>
    ) : RemoteViewsFactory {

        override fun onCreate() {
            Log.e("TAG", "onCreate: ${imageList.size}")
        }

        override fun onDataSetChanged() {
            Log.e("TAG", "onDataSetChanged: 数据源改变")
            // An empty result keeps the current list, so the paths sent in the intent stay shown.
            // The result is empty when there is no cache file, the JSON is empty, or no bean
            // matches this widget id.
            val widgetCustomBeanList = loadWidgetData(appWidgetId)
            if (widgetCustomBeanList.isNotEmpty()) {
                imageList.clear()
                imageList.addAll(widgetCustomBeanList)
            }
        }

        override fun onDestroy() = Unit

        override fun getCount() = imageList.size

        override fun getViewAt(position: Int): RemoteViews {
            val itemView = RemoteViews(context.packageName, R.layout.item_single_photo_01_carousel)

            // 加载图片
            val bitmap = BitmapFactory.decodeFile(imageList[position]) ?: return itemView
            // This line is reached only when decoding succeeded. A path that fails to decode
            // returns the empty item view above, so one unreadable file shows a blank page instead
            // of failing the whole carousel. Width and height are both 165dp converted to pixels.
            itemView.setImageViewBitmap(
                R.id.image,
                bitmap!!.createRoundedBitmap(
                    165f.dp2px().toInt(),
                    165f.dp2px().toInt()
                )
            )

            return itemView
        }

        //此RemoteViews对象将用作此集合中项目的加载视图
        override fun getLoadingView() =
            RemoteViews(context.packageName, R.layout.item_single_photo_01_carousel)

        override fun getItemId(position: Int) = position.toLong()

        override fun getViewTypeCount() = 1

        /**
         * Ids are positions, so they stay stable only while the list keeps its order across
         * refreshes.
         */
        override fun hasStableIds() = true

        //从json缓存中读取指定小组件的图片路径
        private fun loadWidgetData(widgetId: Int): List<String> {
            val widgetCustomBeanList = mutableListOf<String>()
            // Each step that finds nothing returns the empty list: no cache file, null or empty
            // JSON, or an empty parsed list. Only the first bean whose widgetId matches is used.
            if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
                val json = FileCache.readData(context, "my_widget_list.json")
                val list: ArrayList<WidgetCustomBean>? = if (json.isNullOrEmpty()) {
                    null
                } else {
                    GsonUtil.gson.fromJson(
                        json,
                        WidgetCustomBeanListToken().type
                    )
                }
                if (list.isNullOrEmpty()) return widgetCustomBeanList
                list.firstOrNull { it.widgetId == widgetId }?.let {
                    it.resourceImgPathMap?.values?.forEach { ht ->
                        widgetCustomBeanList.add(ht)
                    }
                }
            }
            return widgetCustomBeanList
        }

    }
}
