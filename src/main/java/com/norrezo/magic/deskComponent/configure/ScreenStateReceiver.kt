/*
 * Refreshes every placed desk widget when the screen turns on. It reads the cached widget list and
 * skips beans whose widgetId is 0 or -1. Each remaining bean goes to the 2x2 or 2x4 update
 * function that WidgetConfig.widgetStyleMap gives for its widgetType. Screen-off only logs.
 * AppForegroundService registers this receiver at runtime.
 */
package com.norrezo.magic.deskComponent.configure

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class ScreenStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // intent!! throws if the intent is null. Any action other than the two below matches no
        // branch and does nothing.
        when (intent!!.action) {
            Intent.ACTION_SCREEN_ON -> {
                Log.d("TAG", "Screen ON 可以主动更新组件数据")
                if (CacheConfig.isHaveCache(context, CacheConfig.MY_WIDGET_LIST)) {
                    CacheConfig.read<WidgetCustomBean>(context, CacheConfig.MY_WIDGET_LIST)
                        ?.also { data ->
                            if (data.isNotEmpty()) {
                                val manager = AppWidgetManager.getInstance(context)
                                data.forEach { bean ->
                                    if (bean.widgetId != -1 && bean.widgetId != 0) {
                                        // A type missing from widgetStyleMap gives null, and a
                                        // style other than 2x2 or 2x4 matches no branch. Either
                                        // way the bean is skipped without error.
                                        when (WidgetConfig.widgetStyleMap[bean.widgetType]) {
                                            "2x2" -> {
                                                update2X2WidgetByType(
                                                    bean,
                                                    context,
                                                    manager,
                                                    bean.widgetId
                                                )
                                            }

                                            "2x4" -> {
                                                update2X4WidgetByType(
                                                    bean,
                                                    context,
                                                    manager,
                                                    bean.widgetId
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }

            }

            Intent.ACTION_SCREEN_OFF -> {
                Log.d("TAG", "Screen OFF")
            }
        }
    }
}
