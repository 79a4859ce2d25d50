/*
 * Fills a three-photo widget built on the three_photo_rotate_widget layout. The photo paths come
 * from a WidgetCustomBean. On a full update it decodes up to three images, sets the background,
 * adds the tap target and dealWidgetOverDue, and then replaces the widget's views. A
 * USER_INFO_CHANGE broadcast pushes only the dealWidgetOverDue result as a partial update, so the
 * content on screen is kept.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgBigBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.scaleCompress

class ThreePhoto02Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (action == "com.norrezo.USER_INFO_CHANGE") {
            // If the extra is missing, the id is 0.
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.three_photo_rotate_widget)
            dealWidgetOverDue(context, appWidgetId, remoteViews, ThreePhoto02Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Partial, because these views hold nothing but the dealWidgetOverDue actions.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val remoteViews = RemoteViews(context.packageName, R.layout.three_photo_rotate_widget)
        loadWidgetByConfig(remoteViews, widgetCustomBean)
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        // Recorded after the photos and click setup, so its actions are applied last when the
        // views are inflated.
        dealWidgetOverDue(context, appWidgetId, remoteViews, ThreePhoto02Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    private fun loadWidgetByConfig(remoteViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // This layout reads keys 61, 63 and 65 rather than the keys used by ThreePhoto01Widget. A
        // slot with no path keeps the layout's default image.
        val img01 = widgetCustomBean.resourceImgPathMap?.get(61)
        if (img01 != null) {
            // A null result, from an unreadable or missing file, is skipped by the let, so one bad
            // path does not block the other two photos.
            val bitmap = BitmapFactory.decodeFile(img01)
            bitmap?.let { remoteViews.setImageViewBitmap(R.id.iv_img01, it.scaleCompress()) }
        }
        val img02 = widgetCustomBean.resourceImgPathMap?.get(63)
        if (img02 != null) {
            val bitmap = BitmapFactory.decodeFile(img02)
            bitmap?.let { remoteViews.setImageViewBitmap(R.id.iv_img02, it.scaleCompress()) }
        }
        val img03 = widgetCustomBean.resourceImgPathMap?.get(65)
        if (img03 != null) {
            val bitmap = BitmapFactory.decodeFile(img03)
            bitmap?.let { remoteViews.setImageViewBitmap(R.id.iv_img03, it.scaleCompress()) }
        }
        remoteViews.bgBigBitmapOrTransparent(R.id.iv_bg_default, widgetCustomBean)
    }

}
