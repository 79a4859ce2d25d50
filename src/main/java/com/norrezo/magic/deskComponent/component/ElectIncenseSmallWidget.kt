/*
 * Runs the small incense widget, which toggles its flame image iv_fire on each tap and takes the
 * small background through bgSmallBitmapOrTransparent. A full update from
 * updateWidgetByWidgetCustomBean sets the background, a tap target on image that broadcasts
 * CLICK_EVENT with the widget id, and the overdue handling. Each CLICK_EVENT flips a per-widget
 * boolean kept in the "running_state" preferences under the widget id. It applies only the new
 * iv_fire state as a partial update.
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
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper

class ElectIncenseSmallWidget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        if (intent.action == CLICK_EVENT){
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.elect_incense_widget)
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "running_state")
            // A missing flag reads as false, which shows the flame. The stored value is then the
            // inverse of what was read, so true means the flame is now showing.
            val runningState = sharedPreferencesHelper.getBoolean("$appWidgetId", false)
            if (runningState) {
                remoteViews.setViewVisibility(R.id.iv_fire, View.INVISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_fire, View.VISIBLE)
                if (Build.VERSION.SDK_INT >= 28) {
                    remoteViews.setImageViewResource(R.id.iv_fire, R.drawable.elect_incense_anim_gif)
                }
            }
            // This is written whichever visibility branch ran, so each tap alternates between the
            // two states.
            sharedPreferencesHelper.putBoolean("$appWidgetId", !runningState)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.elect_incense_widget)
            // Only the overdue handling is applied here, leaving the background and tap target
            // from the full update as they are.
            dealWidgetOverDue(context, appWidgetId, remoteViews, ElectIncenseSmallWidget::class.java)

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

        val remoteViews = RemoteViews(context.packageName, R.layout.elect_incense_widget)

        //背景图加载
        remoteViews.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)

        //收集点击事件
        val intent = Intent(context, ElectIncenseSmallWidget::class.java)
        intent.action = CLICK_EVENT
        intent.putExtra("appWidgetId", appWidgetId)
        // Using the widget id as the request code keeps one PendingIntent per widget instance, so
        // a tap reports the id of the widget it came from.
        val pendingIntent = PendingIntent.getBroadcast(
            context, appWidgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        remoteViews.setOnClickPendingIntent(R.id.`image`, pendingIntent)

        //桌面组件到期处理
        dealWidgetOverDue(context, appWidgetId, remoteViews, ElectIncenseSmallWidget::class.java)

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
