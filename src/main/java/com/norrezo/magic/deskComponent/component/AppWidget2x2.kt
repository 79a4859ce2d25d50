/*
 * Keeps one 2x2 widget instance in step with the saved widget list in my_widget_list.json. When
 * the WidgetData singleton holds a freshly configured bean, that bean is linked to this
 * appWidgetId in the list. It is then drawn by update2X2WidgetByType, reported, and cleared. With
 * nothing pending, the instance finds its own entry in the list by widgetId and is redrawn from
 * it.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.configure.update2X2WidgetByType
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil
import com.google.gson.reflect.TypeToken

class AppWidget2x2 : BaseAppWidgetProvider() {

    override fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        WidgetData.getInstance().sizeType = "2x2"
        super.updateWidget(context, appWidgetManager, appWidgetId)
        // 获取缓存数据的集合
        val myWidgetList: ArrayList<WidgetCustomBean>? = if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
            val json = FileCache.readData(context, "my_widget_list.json")
            // An empty file is treated like no file, so the list is null.
            if (json.isEmpty()) null else GsonUtil.gson.fromJson<ArrayList<WidgetCustomBean>>(json, object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type)
        } else null
        // The pending bean is saved only if a non-empty list already exists; otherwise it is drawn
        // but not stored, and a widgetId other than -1 or 0 re-saves the list unchanged.
        if (WidgetData.getInstance().widgetCustomBean != null) {
            // 取出配置完的数据
            val widgetCustomBean = WidgetData.getInstance().widgetCustomBean!!
            // 判断是否缓存是否为空
            if (myWidgetList != null && myWidgetList.isNotEmpty()) {
                // For -1, only the first saved entry with the same name and an id of -1 gets this
                // appWidgetId.
                if (widgetCustomBean.widgetId == -1) {
                    for (index in myWidgetList.indices) {
                        if (myWidgetList[index].widgetName == widgetCustomBean.widgetName && myWidgetList[index].widgetId == -1) {
                            myWidgetList[index].widgetId = appWidgetId
                            break
                        }
                    }
                } else if (widgetCustomBean.widgetId == 0) {
                    // For 0, the bean takes this id and a number after a single '#' goes up by
                    // one, so "Clock#2" becomes "Clock#3"; any other name, or a part that is not a
                    // number, stays as it is.
                    widgetCustomBean.widgetId = appWidgetId
                    try {
                        val widgetNameArray = widgetCustomBean.widgetName.split("#")
                        if (widgetNameArray.size == 2) {
                            widgetCustomBean.widgetName = widgetNameArray[0] + "#" + (widgetNameArray[1].toInt() + 1)
                        }
                    } catch (_: Throwable) {
                    }
                    myWidgetList.add(widgetCustomBean)
                }
                // 缓存数据
                CacheConfig.cache(context, "my_widget_list.json", myWidgetList)
            }

            // 布局改变
            update2X2WidgetByType(widgetCustomBean, context, appWidgetManager, appWidgetId)
            // This reads the pending bean again, so it has to run before the clear on the next
            // line.
            addWidgetInsertCodeEvent(context, WidgetData.getInstance().widgetCustomBean, AppWidget2x2::class.java)
            WidgetData.getInstance().widgetCustomBean = null
        } else {
            // 没有新配置的数据时，按widgetId从缓存中取出对应的数据更新
            if (myWidgetList != null && myWidgetList.isNotEmpty()) {
                for (index in myWidgetList.indices) {
                    val widgetCustomBean = myWidgetList[index]
                    // The first entry with this id wins; if no entry matches, nothing is drawn
                    // here.
                    if (widgetCustomBean.widgetId == appWidgetId) {
                        update2X2WidgetByType(widgetCustomBean, context, appWidgetManager, appWidgetId)
                        break
                    }
                }
            }
        }
    }

}
