/*
 * Shows two photos and a background in a home screen widget, filled from a WidgetCustomBean.
 * updateWidgetByWidgetCustomBean calls the base class first. Then loadWidgetByConfig decodes the
 * image paths stored under keys 35 and 37 of resourceImgPathMap, scales them with scaleCompress
 * and sets them into iv_img01 and iv_img02. After that the click handler and overdue handling are
 * added and the whole view is pushed. onReceive handles only the user-info-change broadcast,
 * rerunning the overdue handling as a partial update.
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

class DoublePhoto02Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            // An intent without this extra yields id 0, and the partial update below then targets
            // that id.
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.double_photo_rotate_widget)

            // This path sends only what the overdue handling sets, as a partial update, so the
            // photos and click handler already shown stay.
            dealWidgetOverDue(context, appWidgetId, remoteViews, DoublePhoto02Widget::class.java)

            //当用户信息改变时，桌面组件重新加载
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )

        val remoteViews = RemoteViews(context.packageName, R.layout.double_photo_rotate_widget)
        loadWidgetByConfig(remoteViews, widgetCustomBean)
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)

        // RemoteViews applies its actions in the order they were added, so anything the overdue
        // handling sets runs after the photo and click settings above.
        dealWidgetOverDue(context, appWidgetId, remoteViews, DoublePhoto02Widget::class.java)

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    private fun loadWidgetByConfig(remoteViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        //资源编号 35：第一张图片
        if (widgetCustomBean.resourceImgPathMap != null) {
            // A missing key, or a path that BitmapFactory cannot decode, returns from the let
            // only, leaving iv_img01 with the image the layout gives it.
            widgetCustomBean.resourceImgPathMap!![35]
                ?.let { imgPath ->
                    val bitmap = BitmapFactory.decodeFile(imgPath)?.scaleCompress() ?: return@let
                    remoteViews.setImageViewBitmap(R.id.iv_img01, bitmap)
                }
        }
        //资源编号 37：第二张图片
        if (widgetCustomBean.resourceImgPathMap != null) {
            widgetCustomBean.resourceImgPathMap!![37]
                ?.let { imgPath ->
                    val bitmap = BitmapFactory.decodeFile(imgPath)?.scaleCompress() ?: return@let
                    remoteViews.setImageViewBitmap(R.id.iv_img02, bitmap)
                }
        }
        // This runs even when resourceImgPathMap is null, so every full update sets the
        // background.
        remoteViews.bgSmallBitmapOrTransparent(R.id.iv_bg_default, widgetCustomBean)
    }
}
