/*
 * Draws a widget that shows one configured image over a configured background, with a tap handled
 * by clickToWidgetCustomActivity. updateWidgetByWidgetCustomBean builds the views through
 * loadWidgetByConfig, applies dealWidgetOverDue and pushes a full update. A
 * "com.norrezo.USER_INFO_CHANGE" broadcast only re-applies dealWidgetOverDue.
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

/**
 * 福运符
 */
class FortuneCharmsWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        when (intent.action) {
            "com.norrezo.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                // Only what dealWidgetOverDue sets is pushed, as a partial update, so the image
                // already shown stays.
                val remoteViews =
                    RemoteViews(context.packageName, R.layout.fortune_charms_widget)
                dealWidgetOverDue(context, appWidgetId, remoteViews, FortuneCharmsWidget::class.java)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }
    }


    override fun updateWidgetByWidgetCustomBean(
        context: Context, widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager, appWidgetId: Int,
    ) {
        super.updateWidgetByWidgetCustomBean(
            context, widgetCustomBean,
            appWidgetManager, appWidgetId
        )
        val mRemoteViews = RemoteViews(context.packageName, R.layout.fortune_charms_widget)

        loadWidgetByConfig(mRemoteViews, widgetCustomBean)
        //给 widget 图片对应的控件添加 click
        clickToWidgetCustomActivity(context, mRemoteViews, widgetCustomBean, appWidgetId)

        // dealWidgetOverDue runs after the configured content, so its changes sit on top of it in
        // this single full update.
        dealWidgetOverDue(context, appWidgetId, mRemoteViews, FortuneCharmsWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews)
    }

    private fun loadWidgetByConfig(
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
    ) {
        val resourceImgPathMap = widgetCustomBean.resourceImgPathMap
        resourceImgPathMap?.also {
            // Only the path under key 53 is read, and a missing map or key leaves the image view
            // as the layout defines it.
            val path = resourceImgPathMap[53]
            path?.also {
                // If decoding fails, return@also exits only this lambda, so the background below
                // is still applied.
                val bitmap = BitmapFactory.decodeFile(path) ?: return@also
                // The decoded bitmap goes through scaleCompress before it is placed into the
                // RemoteViews.
                val bitmap1 = bitmap.scaleCompress()
                remoteViews.setImageViewBitmap(R.id.iv_target_img, bitmap1)
            }
        }

        remoteViews.bgSmallBitmapOrTransparent(
            R.id.iv_bg_img,
            widgetCustomBean
        )
    }
}
