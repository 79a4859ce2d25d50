/*
 * Runs a fan widget that switches between a running view group and a stopped view group on each
 * tap. updateWidgetByWidgetCustomBean sets the small background through loadWidgetByConfig and
 * makes fl_widget broadcast CLICK_EVENT with the widget id. It then adds the overdue handling and
 * pushes a full update. On CLICK_EVENT, doAnimation reads a per-widget flag from the
 * "running_state" preferences, shows the matching group and stores the inverse, and the result
 * goes out as a partial update. The flag uses the same preferences name and widget-id key as the
 * incense widgets, but here it defaults to true.
 */
package com.norrezo.magic.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper

class FanWidget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (CLICK_EVENT == action) {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_fan)
            // The click path inflates a fresh layout and applies only the animation state as a
            // partial update.
            doAnimation(context, appWidgetId, remoteViews)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (action == "com.norrezo.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_fan)
            dealWidgetOverDue(context, appWidgetId, remoteViews, FanWidget::class.java)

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
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)

        val remoteViews = RemoteViews(context.packageName, R.layout.widget_fan)
        loadWidgetByConfig(remoteViews, widgetCustomBean)

        //收集点击事件
        val intent = Intent(context, FanWidget::class.java)
        intent.action = CLICK_EVENT
        intent.putExtra("appWidgetId", appWidgetId)
        // The request code is the widget id, so every widget instance has its own broadcast
        // carrying its own id.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            appWidgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        remoteViews.setOnClickPendingIntent(R.id.fl_widget, pendingIntent)

        //桌面组件到期处理
        dealWidgetOverDue(context, appWidgetId, remoteViews, FanWidget::class.java)

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * 处理动画
     */
    private fun doAnimation(context: Context, appWidgetId: Int, remoteViews: RemoteViews?) {
        val sharedPreferencesHelper = SharedPreferencesHelper(context, "running_state")
        // The default of true means the first tap on a new widget shows the stopped group. True
        // stops the fan and stores false; the next tap reads false, shows the running group and
        // stores true.
        val runningState = sharedPreferencesHelper.getBoolean("$appWidgetId", true)
        if (runningState) {
            remoteViews?.setViewVisibility(R.id.rl_fan_running, View.GONE)
            remoteViews?.setViewVisibility(R.id.rl_fan_stop, View.VISIBLE)
            // Clearing rl_fan_stop before adding a new widget_fan_stop_anim child keeps a single
            // copy of it there, however many times the fan is stopped.
            remoteViews?.removeAllViews(R.id.rl_fan_stop)
            val remoteViews2 = RemoteViews(context.packageName, R.layout.widget_fan_stop_anim)
            remoteViews?.addView(R.id.rl_fan_stop, remoteViews2)
        } else {
            // Only visibility changes here; any stop layout added earlier stays inside
            // rl_fan_stop, hidden.
            remoteViews?.setViewVisibility(R.id.rl_fan_running, View.VISIBLE)
            remoteViews?.setViewVisibility(R.id.rl_fan_stop, View.GONE)
        }
        sharedPreferencesHelper.putBoolean("$appWidgetId", !runningState)
    }

    /**
     * 加载资源配置
     */
    private fun loadWidgetByConfig(remoteViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        //背景图加载
        remoteViews.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }
}
