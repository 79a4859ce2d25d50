/*
 * Renders a widget showing two user-chosen photos over a configurable background.
 * updateWidgetByWidgetCustomBean fills the images from file paths in the configuration, attaches
 * the click target and expiry handling, then replaces the widget's views. onReceive only reruns
 * the expiry handling on a user-info change, through a partial update.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.scaleCompress

class DoublePhoto01Widget: BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (action == "com.norrezo.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            // 获取小部件实例
            val views = RemoteViews(
                context.packageName,
                R.layout.double_photo_widget//对应的远程View，小部件的布局
            )
            // 处理过期的小部件
            dealWidgetOverDue(
                context, appWidgetId, views, DoublePhoto01Widget::class.java
            )
            // 通知小部件管理器更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }

    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        // 获取小部件实例
        val views = RemoteViews(
            context.packageName,
            R.layout.double_photo_widget//对应的远程View，小部件的布局
        )
        loadWidgetByConfig(views, widgetCustomBean)
        clickToWidgetCustomActivity(context, views, widgetCustomBean,appWidgetId)
        dealWidgetOverDue(
            context, appWidgetId, views, DoublePhoto01Widget::class.java
        )
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }



    /**
     * An image slot is filled only when the map exists, holds a path under that slot's key and the
     * file decodes. Otherwise the slot keeps what the layout shows by default. The paths under
     * keys 29 and 31 go to the first and second image.
     */
    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {

        if (widgetCustomBean.resourceImgPathMap!=null) {
            val picturePath = widgetCustomBean.resourceImgPathMap?.get(29)
            if (picturePath != null) {
                // decodeFile returns null for a missing or unreadable file, so the let skips that
                // slot. A decoded bitmap passes through scaleCompress before it goes into the
                // views.
                val decodeFile = BitmapFactory.decodeFile(picturePath)
                decodeFile?.let { views.setImageViewBitmap(R.id.iv_img01, it.scaleCompress()) }
            }
        }

        if (widgetCustomBean.resourceImgPathMap!=null) {
            val picturePath = widgetCustomBean.resourceImgPathMap?.get(31)
            if (picturePath != null) {
                val decodeFile = BitmapFactory.decodeFile(picturePath)
                decodeFile?.let { views.setImageViewBitmap(R.id.iv_img02, it.scaleCompress()) }
            }
        }
        // The background goes to iv_bg_default here, a different view id from the iv_bg_img used
        // by the other two widgets.
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_default,widgetCustomBean)
    }

}
