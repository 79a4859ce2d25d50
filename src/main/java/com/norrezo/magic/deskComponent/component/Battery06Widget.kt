/*
 * Drives a battery widget that swaps a state image as well as showing the percentage and a state
 * label. updateWidgetByWidgetCustomBean reads level and status from BatteryManager, applies the
 * font colour, background and click action, and replaces the widget's views. onReceive handles
 * broadcasts carrying a level, a charging flag and an optional font colour, and merges only those
 * changes. loadBatteryStatueView, which needs no Context, picks the label, the charging icon and
 * the image. A full level overrides the image chosen by the charging flag.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.AppForegroundService
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean

/**
 * Description:
 *  电量组件 06
 */
class Battery06Widget:BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            // A missing extra yields id 0, so the partial update below then targets widget id 0.
            val appWidgetId = intent.getIntExtra("appWidgetId",0)
            val views = RemoteViews(context.packageName, R.layout.widget_battery_06)
            dealWidgetOverDue(context,appWidgetId,views,Battery06Widget::class.java)
            // A partial update merges these actions into the current views, so the styling from
            // the last full rebuild stays in place.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        } else if (intent.action == "com.norrezo.batteryChange") {
            val appWidgetId = intent.getIntExtra("appWidgetId",0)
            // 更新UI操作
            val isCharging = intent.getBooleanExtra("isCharging", false)
            // Without the extra the level falls back to 50, so the label reads "50%" and the
            // non-full image rules apply.
            val batteryLevel = intent.getIntExtra("batteryLevel", 50)
            val fontColor = intent.getIntExtra("fontColor", Color.parseColor("#FFFFFF"))

            val views =
                RemoteViews(context.packageName, R.layout.widget_battery_06)

            // A new RemoteViews is built for each broadcast, so only the text, font colour,
            // charging icon and state image go out with this partial update.
            loadBatteryStatueView( views, isCharging, batteryLevel)
            // When no fontColor extra is sent, the fallback read above is never applied, and the
            // colours stay as the last full rebuild set them.
            if (intent.hasExtra("fontColor")) {
                views.setTextColor(R.id.tv_battery_value, fontColor)
                views.setTextColor(R.id.tv_charging, fontColor)
            }

            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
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
        val views =
            RemoteViews(context.packageName, R.layout.widget_battery_06)


        // If the battery service is unavailable, the label, icon and state image keep their layout
        // defaults and only the styling below is applied.
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (bm != null) {

            val batteryLevel: Int =
                bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val status: Int =
                bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // The full status also counts as charging, so a plugged-in phone shows the charging
            // label and icon.
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL
            // The level and charging flag are logged at error priority on every full rebuild.
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isCharging")
            // 更新UI操作
            loadBatteryStatueView( views, isCharging, batteryLevel)
        }

        views.setTextColor(R.id.tv_battery_value, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_charging, widgetCustomBean.fontColor)
        bgSmallBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)
        // 设置整个组件的点击事件（进入组件自定义模块）
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context,appWidgetId,views,Battery06Widget::class.java)
        // This full update replaces the widget's views, so every setter above must already be
        // applied to views.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // Because of the safe call, nothing happens when no service instance exists.
        AppForegroundService.instance?.registerBatteryReceiver()
    }



    /*
     * 加载电池状态
     * */
    private fun loadBatteryStatueView(
         views: RemoteViews,
        isCharging: Boolean,
        batteryLevel: Int
    ) {

        views.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
        // Each branch sets the label, the icon visibility and the state image together, so the
        // image always matches the label.
        if (isCharging) {
            views.setTextViewText(R.id.tv_charging, "充电中")
            views.setViewVisibility(R.id.iv_charging, View.VISIBLE)
            views.setImageViewResource(
                R.id.iv_state_img,
                R.mipmap.battery_06_charging_img
            )
        } else {
            views.setTextViewText(R.id.tv_charging, "剩余电量")
            // GONE, rather than INVISIBLE, releases the charging icon's space while not charging.
            views.setViewVisibility(R.id.iv_charging, View.GONE)
            views.setImageViewResource(
                R.id.iv_state_img,
                R.mipmap.battery_06_50_img
            )
        }
        // This check runs after the charging branch, so it wins. At 100 the full image shows
        // whether or not the device is charging; at 99 the image stays the one chosen above.
        if (batteryLevel == 100) {
            views.setImageViewResource(
                R.id.iv_state_img,
                R.mipmap.battery_06_100_img
            )
        }
    }
}
