/*
 * Shows a single photo app widget from the image stored under key 25 of the bean's
 * resourceImgPathMap. The image is passed through scaleCompress before display, with the
 * background set by bgSmallBitmapOrTransparent. Full refreshes build one RemoteViews with click
 * and overdue handling and push it with updateAppWidget. The USER_INFO_CHANGE broadcast reapplies
 * only the overdue state.
 */
package com.norrezo.magic.deskComponent.component

import android.annotation.SuppressLint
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

class SinglePhoto02Widget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Only the overdue handling runs on this broadcast, and it is pushed with
        // partiallyUpdateAppWidget so the views set by the last full update are kept. Without an
        // id extra, widget 0 is targeted.
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val rv = RemoteViews(context.packageName, R.layout.single_photo_02_widget)
            dealWidgetOverDue(context, widgetId, rv, SinglePhoto02Widget::class.java)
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
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val rv = RemoteViews(context.packageName, R.layout.single_photo_02_widget)

        loadWidgetByConfig(rv, widgetCustomBean)

        //设置点击事件，打开应用
        clickToWidgetCustomActivity(context, rv, widgetCustomBean, appWidgetId)

        //处理定时逻辑
        dealWidgetOverDue(context, appWidgetId, rv, SinglePhoto02Widget::class.java)

        // A full update replaces all earlier views, so the photo, click and overdue state must all
        // be set on rv before this call.
        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }

    //根据设置的图片和背景更新小组件
    private fun loadWidgetByConfig(rv: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.resourceImgPathMap?.let {

            // Key 25 is the only entry read. A path that does not decode leaves the image view as
            // the layout sets it, while the background below is still applied.
            it[25]?.let { path ->
                val bitmap = BitmapFactory.decodeFile(path) ?: return@let
                rv.setImageViewBitmap(
                    R.id.iv_target_img,
                    bitmap.scaleCompress()
                )
            }
        }

        bgSmallBitmapOrTransparent(rv, R.id.iv_bg_img, widgetCustomBean)

    }


}
