/*
 * Reacts only to "add_widget_action": it logs the widget name and id, then shows a toast with the
 * part of widgetName before any "#" ("时钟#2" gives "时钟已添加到桌面"), or "组件" when the name is missing.
 */
package com.norrezo.magic.deskComponent.configure

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

/**
 * 组件添加到桌面后的回调（requestPinAppWidget 的 successCallback）
 */
class WidgetPinResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == "add_widget_action") {
            val widgetName = intent.getStringExtra("widgetName")
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            Log.e("TAG", "onReceive: 组件已添加到桌面 $widgetName id = $appWidgetId")
            Toast.makeText(context, "${widgetName?.substringBefore("#") ?: "组件"}已添加到桌面", Toast.LENGTH_SHORT).show()
        }
    }
}
