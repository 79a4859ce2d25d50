/*
 * Fills a three-photo home-screen widget from a WidgetCustomBean. A full update builds fresh
 * RemoteViews from three_photo_widget, decodes up to three image paths into the photo slots, sets
 * the background, then adds the tap target and dealWidgetOverDue before replacing the widget's
 * views. The USER_INFO_CHANGE broadcast only reapplies dealWidgetOverDue as a partial update.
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

class ThreePhoto01Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (action == "com.norrezo.USER_INFO_CHANGE") {
            // If the extra is missing, the id is 0.
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.three_photo_widget)
            dealWidgetOverDue(context, appWidgetId, remoteViews, ThreePhoto01Widget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Partial, so the fresh views carry only what dealWidgetOverDue set, and the photos
            // and background already shown stay.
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
        val remoteViews = RemoteViews(context.packageName, R.layout.three_photo_widget)
        loadWidgetByConfig(remoteViews, widgetCustomBean)
        clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
        // RemoteViews replays its actions in the order they were recorded, so anything set here on
        // views touched earlier wins.
        dealWidgetOverDue(context, appWidgetId, remoteViews, ThreePhoto01Widget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    private fun loadWidgetByConfig(remoteViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // Keys 41, 43 and 45 feed the first, second and third slots. A null map or an absent key
        // leaves that slot at the layout default, because updateAppWidget replaces all views.
        val img01 = widgetCustomBean.resourceImgPathMap?.get(41)
        if (img01 != null) {
            // decodeFile returns null for a missing or undecodable file, and the let then skips
            // the slot instead of failing the update.
            val bitmap = BitmapFactory.decodeFile(img01)
            bitmap?.let { remoteViews.setImageViewBitmap(R.id.iv_img01, it.scaleCompress()) }
        }
        val img02 = widgetCustomBean.resourceImgPathMap?.get(43)
        if (img02 != null) {
            val bitmap = BitmapFactory.decodeFile(img02)
            bitmap?.let { remoteViews.setImageViewBitmap(R.id.iv_img02, it.scaleCompress()) }
        }
        val img03 = widgetCustomBean.resourceImgPathMap?.get(45)
        if (img03 != null) {
            val bitmap = BitmapFactory.decodeFile(img03)
            bitmap?.let { remoteViews.setImageViewBitmap(R.id.iv_img03, it.scaleCompress()) }
        }
        remoteViews.bgBigBitmapOrTransparent(R.id.iv_bg_default, widgetCustomBean)
    }

}
