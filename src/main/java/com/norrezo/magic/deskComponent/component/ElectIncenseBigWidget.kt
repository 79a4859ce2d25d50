/*
 * Shows a large incense widget whose flame image, iv_fire, is switched on and off by taps.
 * updateWidgetByWidgetCustomBean sets the background and wires a tap on the view image to a
 * CLICK_EVENT broadcast back to this class carrying the widget id. It then adds the overdue
 * handling and pushes a full update. onReceive answers that broadcast by reading a per-widget flag
 * from the "running_state" preferences, setting iv_fire's visibility from it and storing the
 * inverse, all as a partial update. The user-info-change broadcast reruns only the overdue
 * handling.
 */
package com.norrezo.magic.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgBigBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper

class ElectIncenseBigWidget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == CLICK_EVENT){
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.elect_incense_big_widget)
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "running_state")
            // The key is the widget id as text and the default is false, so the first tap on a
            // widget shows the flame. False shows it and stores true; the next tap reads true,
            // hides it and stores false.
            val runningState = sharedPreferencesHelper.getBoolean("$appWidgetId", false)
            if (runningState) {
                remoteViews.setViewVisibility(R.id.iv_fire, View.INVISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_fire, View.VISIBLE)
                // Below API 28 only the visibility changes, and iv_fire keeps the image the layout
                // gives it.
                if (Build.VERSION.SDK_INT >= 28) {
                    remoteViews.setImageViewResource(R.id.iv_fire, R.drawable.elect_incense_anim_gif)
                }
            }
            sharedPreferencesHelper.putBoolean("$appWidgetId", !runningState)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // This is a partial update, so the background and click handler from the last full
            // update stay on the widget.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.elect_incense_big_widget)
            // Only the overdue handling is sent, as a partial update, so the background and
            // click handler already shown stay.
            dealWidgetOverDue(context, appWidgetId, remoteViews, ElectIncenseBigWidget::class.java)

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

        val remoteViews = RemoteViews(context.packageName, R.layout.elect_incense_big_widget)

        //背景图加载
        remoteViews.bgBigBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)

        //收集点击事件
        val intent = Intent(context, ElectIncenseBigWidget::class.java)
        intent.action = CLICK_EVENT
        intent.putExtra("appWidgetId", appWidgetId)
        // The request code is the widget id, so each widget gets its own PendingIntent. Extras do
        // not count when PendingIntents are matched, and FLAG_UPDATE_CURRENT writes this id's
        // extra into an existing match.
        val pendingIntent = PendingIntent.getBroadcast(
            context, appWidgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        remoteViews.setOnClickPendingIntent(R.id.`image`, pendingIntent)

        //桌面组件到期处理
        dealWidgetOverDue(context, appWidgetId, remoteViews, ElectIncenseBigWidget::class.java)

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
