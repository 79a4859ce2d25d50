package com.norrezo.magic.deskComponent.view

import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.configure.isHaveCustom
import org.json.JSONObject

class WidgetCustomActivity : BaseActivity() {

    private var titleName: String? = null
    private var singleWidgetCustomBean: WidgetCustomBean? = null

    /**
     * 更新当前组件和组件缓存列表
     */
    private fun updateWidgetNameAndCache(
        widgetVH: BaseWidgetVH,
        widgetName: String,
        list: ArrayList<WidgetCustomBean>
    ) {
        // When editing a single widget, its cached entry is replaced rather than numbered and
        // added as new.
        if (singleWidgetCustomBean != null) {
            updateSingleWidgetAndCache(widgetVH, list)
            return
        }
        val widgetCountByType = getWidgetCountByType(widgetVH.widgetCustomBean.widgetType, list)
        // The suffix is one more than the number of cached widgets of the same type. For example,
        // with two widgets of this type already in the list, the name becomes "widgetName#3".
        widgetVH.widgetCustomBean.widgetName = "$widgetName#${widgetCountByType + 1}"
        titleName?.let {
            widgetVH.widgetCustomBean.widgetColumnName = it
        }
        // Recomputed before caching so both the saved list and the click event carry the current
        // flag.
        widgetVH.widgetCustomBean.isHaveCustom = isHaveCustom(widgetVH.widgetCustomBean)
        list.add(widgetVH.widgetCustomBean)
        CacheConfig.cache(mContext, "my_widget_list.json", list)
        insertCodeClickSaveWidget(widgetVH)
    }

    /**
     * 更新当前组件和组件缓存列表
     */
    private fun updateSingleWidgetAndCache(
        widgetVH: BaseWidgetVH,
        list: ArrayList<WidgetCustomBean>
    ) {
        widgetVH.widgetCustomBean.isHaveCustom = isHaveCustom(widgetVH.widgetCustomBean)
        var pos = -1
        for (index in list.indices) {
            if (widgetVH.widgetCustomBean.widgetName == list[index].widgetName) {
                pos = index
                break
            }
        }
        // The widget is matched by name, and only the first match is replaced. The edited widget
        // is always moved to the end of the list. With no match, it is simply appended.
        if (pos != -1) {
            list.removeAt(pos)
        }
        list.add(widgetVH.widgetCustomBean)
        CacheConfig.cache(mContext, "my_widget_list.json", list)
        insertCodeClickSaveWidget(widgetVH)
    }

    fun insertCodeClickSaveWidget(widgetVH: BaseWidgetVH) {
        val jsonObject = JSONObject()
        // titleName, when set, takes precedence over the widget's own column name.
        val jsonResult = jsonObject
            .put("widgetColumnName", titleName ?: widgetVH.widgetCustomBean.widgetColumnName)
            .put("isVipWidget", widgetVH.widgetCustomBean.userRange == 2)
            .put("widgetName", widgetVH.widgetCustomBean.widgetName)
            .put("widgetId", widgetVH.widgetCustomBean.widgetType)
            .put("isHaveCustom", widgetVH.widgetCustomBean.isHaveCustom)
        insertCodeClickEvent(
            WidgetCustomActivity::class.java,
            "magicapp_click_save_widgets",
            jsonResult.toString(),
            "点击按钮“保存到我的组件”",
            "HomePageActivity",
            "",
        )
    }

    /**
     * 根据组件类型获取在组件列表里的数量
     */
    private fun getWidgetCountByType(typeName: String, list: List<WidgetCustomBean>): Int {
        var count = 0
        for (bean in list) {
            if (typeName == bean.widgetType) {
                count++
            }
        }
        return count
    }

}
