/*
 * Keeps the battery widgets' level and charging state current from battery status broadcasts. Each
 * broadcast yields a whole-number percentage and a charging flag, which are compared with the last
 * pair saved under "battery_info". Only when either value differs does it read the saved widget
 * list and send each battery-type widget its own broadcast with the new values and that widget's
 * font colour. The new pair is then saved, whether or not a widget list was found, so the next
 * identical broadcast does nothing.
 */
package com.norrezo.magic.deskComponent.component

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil
import com.norrezo.magic.util.SharedPreferencesHelper
import com.google.gson.reflect.TypeToken

class BatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A missing status extra gives -1, which matches neither charging constant, so the device
        // is treated as not charging.
        val status: Int = intent!!.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery still counts as charging, so unplugging at 100% flips the flag and
        // triggers an update.
        val isCharging: Boolean = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
        // The level is turned into a Float before dividing, so the division is not integer
        // division; for example, level 200 with scale 255 gives 78.43, which later truncates to
        // 78.
        val batteryPct: Float = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1).toFloat() /
                intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) * 100
        val spUtil = SharedPreferencesHelper(context,"battery_info")
        // The default of -1 can never equal a real percentage, so the first broadcast after
        // install always passes the change check.
        val storedLevel = spUtil.getInt("batteryLevel", -1)
        val storedIsCharging = spUtil.getBoolean("isCharging", false)
        // The check compares truncated percentages, so 78.1 and 78.9 count as the same level and
        // cause no broadcast.
        if (batteryPct.toInt() != storedLevel || storedIsCharging != isCharging) {
            // 如果电量有变化，则发送广播给电池小部件
            if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
                val myWidgetListJson = FileCache.readData(context, "my_widget_list.json")
                // An empty cache file is treated as having no widgets, so the loop is skipped.
                val widgetList: ArrayList<WidgetCustomBean>? = if (myWidgetListJson.isEmpty()) {
                    null
                } else {
                    GsonUtil.gson.fromJson(
                        myWidgetListJson,
                        object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                    )
                }
                if (widgetList != null) {
                    for (widget in widgetList) {
                        // Widget types other than these six battery codes are ignored; each code
                        // selects the provider class that the broadcast is addressed to.
                        when (widget.widgetType) {
                            "043" -> sendBatteryBroadcast(
                                context, Battery01Widget(),
                                widget.widgetId, isCharging, batteryPct.toInt(), widget.fontColor
                            )
                            "044" -> sendBatteryBroadcast(
                                context, Battery02Widget(),
                                widget.widgetId, isCharging, batteryPct.toInt(), widget.fontColor
                            )
                            "045" -> sendBatteryBroadcast(
                                context, Battery03Widget(),
                                widget.widgetId, isCharging, batteryPct.toInt(), widget.fontColor
                            )
                            "046" -> sendBatteryBroadcast(
                                context, Battery04Widget(),
                                widget.widgetId, isCharging, batteryPct.toInt(), widget.fontColor
                            )
                            "047" -> sendBatteryBroadcast(
                                context, Battery05Widget(),
                                widget.widgetId, isCharging, batteryPct.toInt(), widget.fontColor
                            )
                            "048" -> sendBatteryBroadcast(
                                context, Battery06Widget(),
                                widget.widgetId, isCharging, batteryPct.toInt(), widget.fontColor
                            )
                        }
                    }
                }
            }
            // The values are saved only after the broadcasts have gone out, and only inside the
            // change branch.
            spUtil.putInt("batteryLevel", batteryPct.toInt())
            spUtil.putBoolean("isCharging", isCharging)
        }
    }

    // 发送广播给电池小部件
    private fun <T> sendBatteryBroadcast(
        context: Context,
        receiver: T,
        appWidgetId: Int,
        isCharging: Boolean,
        batteryLevel: Int,
        fontColor: Int
    ) {
        // The widget instance is used only for its runtime class name, which sets an explicit
        // component so that just that provider in this package receives the custom action.
        // Receivers must hold the named permission to get it.
        val intent = Intent("com.norrezo.batteryChange")
        intent.component =
            ComponentName(context.packageName, receiver!!::class.qualifiedName!!)
        intent.putExtra("appWidgetId", appWidgetId)
        intent.putExtra("isCharging", isCharging)
        intent.putExtra("batteryLevel", batteryLevel)
        intent.putExtra("fontColor", fontColor)
        context.sendBroadcast(intent,"com.norrezo.PERMISSION_SEND_BROADCAST")
    }
}
