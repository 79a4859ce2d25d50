/*
 * Refreshes one 2x4 widget instance from either a newly configured bean pending in the WidgetData
 * singleton or the entries saved in my_widget_list.json. A pending bean is tied to this
 * appWidgetId in the saved list, rendered through update2X4WidgetByType, and passed to
 * addWidgetInsertCodeEvent. It is then cleared, so later refreshes look the instance up by
 * widgetId instead.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.configure.update2X4WidgetByType
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil
import com.google.gson.reflect.TypeToken

class AppWidget2x4 : BaseAppWidgetProvider() {

    override fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        WidgetData.getInstance().sizeType = "2x4"
        super.updateWidget(context, appWidgetManager, appWidgetId)
        // 获取缓存数据的集合
        val myWidgetList: ArrayList<WidgetCustomBean>? = if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
            val json = FileCache.readData(context, "my_widget_list.json")
            // A blank file yields null, the same as having no cache.
            if (json.isEmpty()) null else GsonUtil.gson.fromJson<ArrayList<WidgetCustomBean>>(json, object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type)
        } else null
        // Nothing is saved when the list is missing or empty.
        if (WidgetData.getInstance().widgetCustomBean != null) {
            // 取出配置完的数据
            val widgetCustomBean = WidgetData.getInstance().widgetCustomBean!!
            // 判断是否缓存是否为空
            if (myWidgetList != null && myWidgetList.isNotEmpty()) {
                if (widgetCustomBean.widgetId == -1) {
                    // This binds the first unbound entry (id -1) with the same name; the pending
                    // bean itself still carries -1 when it is drawn below.
                    for (index in myWidgetList.indices) {
                        if (myWidgetList[index].widgetName == widgetCustomBean.widgetName && myWidgetList[index].widgetId == -1) {
                            myWidgetList[index].widgetId = appWidgetId
                            break
                        }
                    }
                } else if (widgetCustomBean.widgetId == 0) {
                    // A new entry gets this id. If its name splits on '#' into exactly two parts,
                    // the numeric part is raised by one, so "Note#1" becomes "Note#2"; a part that
                    // is not a number leaves the name unchanged.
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
            update2X4WidgetByType(widgetCustomBean, context, appWidgetManager, appWidgetId)
            addWidgetInsertCodeEvent(context, WidgetData.getInstance().widgetCustomBean, AppWidget2x4::class.java)
            // This is cleared last so the next refresh takes the cached path.
            WidgetData.getInstance().widgetCustomBean = null
        } else {
            // 没有新配置的数据时，按widgetId从缓存中取出对应的数据更新
            if (myWidgetList != null && myWidgetList.isNotEmpty()) {
                for (index in myWidgetList.indices) {
                    val widgetCustomBean = myWidgetList[index]
                    // The loop stops at the first match; with no match, nothing is drawn here.
                    if (widgetCustomBean.widgetId == appWidgetId) {
                        update2X4WidgetByType(widgetCustomBean, context, appWidgetManager, appWidgetId)
                        break
                    }
                }
            }
        }
    }

}
