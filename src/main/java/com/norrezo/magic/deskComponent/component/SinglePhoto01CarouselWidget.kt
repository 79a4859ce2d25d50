/*
 * Shows a photo carousel app widget from a WidgetCustomBean and hands its image paths to
 * SinglePhoto01CarouselWidgetSetService, which supplies the flipper items. A full refresh builds
 * one RemoteViews, fills it through loadWidgetByConfig, adds the base class's click and overdue
 * handling, then pushes it with updateAppWidget. The USER_INFO_CHANGE broadcast instead reapplies
 * only the overdue state through a partial update. The configured carousel interval selects one of
 * five flipper views in the layout, and only that one is shown and bound to the service.
 */
package com.norrezo.magic.deskComponent.component

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean

class SinglePhoto01CarouselWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // On this broadcast only the overdue state is reapplied, as a partial update so the
        // photos, background and click stay. A missing widget id falls back to 0.
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val rv = RemoteViews(context.packageName, R.layout.single_photo_01_carousel_widget)
            dealWidgetOverDue(context, widgetId, rv, SinglePhoto01CarouselWidget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, rv)
        }
    }

    @SuppressLint("MissingPermission")
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // The base implementation runs first, and everything after it writes into a fresh
        // RemoteViews. Images, click and overdue state must all be set on rv before the single
        // updateAppWidget call at the end, because a full update replaces the views the widget
        // showed before.
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val rv = RemoteViews(context.packageName, R.layout.single_photo_01_carousel_widget)

        loadWidgetByConfig(context, rv, widgetCustomBean, appWidgetManager, appWidgetId)

        // 设置点击事件，打开应用
        clickToWidgetCustomActivity(context, rv, widgetCustomBean, appWidgetId)

        // 处理定时逻辑
        dealWidgetOverDue(context, appWidgetId, rv, SinglePhoto01CarouselWidget::class.java)

        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }

    //根据设置的图片更新
    private fun loadWidgetByConfig(
        context: Context,
        rv: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // The paths are copied in the map's value iteration order, which becomes the carousel
        // order. A null map or a map with no entries leaves the list empty, so no adapter is bound
        // and only the background below is applied.
        val imageList = arrayListOf<String>()
        widgetCustomBean.resourceImgPathMap?.values?.forEach {
            imageList.add(it)
        }

        if (imageList.isNotEmpty()) {
            val intent = Intent(context, SinglePhoto01CarouselWidgetSetService::class.java)
            intent.putStringArrayListExtra("dataList", imageList)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Intents that differ only in their extras compare as equal, so the service could
            // reuse one factory for several widgets. Turning the whole intent, extras included,
            // into its data URI makes each widget's adapter intent distinct.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

            // 轮播间隔(毫秒)决定显示哪一个翻页视图
            when (widgetCustomBean.carouseTime) {
                // Each branch shows exactly one flipper and hides the other four, so changing the
                // interval never leaves two flippers visible. For example, 300000 ms is five
                // minutes and selects adapter_view_flipper_5. A value other than these five
                // matches no branch, so visibilities stay as the layout inflates them and no
                // adapter is bound.
                60000 -> {
                    rv.setViewVisibility(R.id.adapter_view_flipper_1, View.VISIBLE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_5, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_10, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_20, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_30, View.GONE)

                    rv.setRemoteAdapter(R.id.adapter_view_flipper_1, intent)
                    // This makes the host call onDataSetChanged on the factory behind this
                    // flipper, which rereads this widget's paths from the JSON cache.
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapter_view_flipper_1)
                }
                300000 -> {
                    rv.setViewVisibility(R.id.adapter_view_flipper_1, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_5, View.VISIBLE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_10, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_20, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_30, View.GONE)

                    rv.setRemoteAdapter(R.id.adapter_view_flipper_5, intent)
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapter_view_flipper_5)
                }
                600000 -> {
                    rv.setViewVisibility(R.id.adapter_view_flipper_1, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_5, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_10, View.VISIBLE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_20, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_30, View.GONE)

                    rv.setRemoteAdapter(R.id.adapter_view_flipper_10, intent)
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapter_view_flipper_10)
                }
                1200000 -> {
                    rv.setViewVisibility(R.id.adapter_view_flipper_1, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_5, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_10, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_20, View.VISIBLE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_30, View.GONE)

                    rv.setRemoteAdapter(R.id.adapter_view_flipper_20, intent)
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapter_view_flipper_20)
                }
                1800000 -> {
                    rv.setViewVisibility(R.id.adapter_view_flipper_1, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_5, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_10, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_20, View.GONE)
                    rv.setViewVisibility(R.id.adapter_view_flipper_30, View.VISIBLE)

                    rv.setRemoteAdapter(R.id.adapter_view_flipper_30, intent)
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapter_view_flipper_30)
                }
            }
        }

        // The background is applied whether or not any images were configured.
        bgSmallBitmapOrTransparent(rv, R.id.iv_bg_img, widgetCustomBean)

    }
}
