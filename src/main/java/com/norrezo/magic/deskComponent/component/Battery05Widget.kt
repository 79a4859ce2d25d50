/*
 * Drives a battery widget that draws the level as a ring bitmap, with the percentage and a state
 * label beside it. updateWidgetByWidgetCustomBean reads level and status from BatteryManager,
 * tints the text, sets the background and click action, and replaces the widget. onReceive
 * rebuilds only the ring, text and icon from broadcast extras and merges them into the current
 * widget. Unlike the full path, onReceive also recolours the text when the broadcast carries a
 * fontColor extra.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.view.View
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.AppForegroundService
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.PieBitmap.PieBitmapCache

/**
 * Description:
 *  电量组件 05   环形进度条
 */
class Battery05Widget:BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            // A missing extra yields id 0, so the update below then targets widget id 0.
            val appWidgetId = intent.getIntExtra("appWidgetId",0)
            val views = RemoteViews(context.packageName, R.layout.widget_battery_05)
            dealWidgetOverDue(context,appWidgetId,views,Battery05Widget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        } else if (intent.action == "com.norrezo.batteryChange") {
            val appWidgetId = intent.getIntExtra("appWidgetId",0)
            // 更新UI操作
            val isCharging = intent.getBooleanExtra("isCharging", false)
            // Without the extra the level falls back to 50, and the ring and label are drawn for
            // 50%.
            val batteryLevel = intent.getIntExtra("batteryLevel", 50)
            // The fallback colour is only read when the extra is missing, and in that case the
            // hasExtra check below skips it, so the fallback is never applied.
            val fontColor = intent.getIntExtra("fontColor", Color.parseColor("#FFFFFF"))

            val views =
                RemoteViews(context.packageName, R.layout.widget_battery_05)

            loadBatteryStatueView(context, views, isCharging, batteryLevel)
            // Colours are set only when the sender supplied one; otherwise the partial update
            // keeps the colours from the last full rebuild.
            if (intent.hasExtra("fontColor")) {
                views.setTextColor(R.id.tv_battery_value, fontColor)
                views.setTextColor(R.id.tv_charging, fontColor)
            }

            // A partial update merges the ring, text and icon into the current views; the
            // background and click action are not resent.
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
            RemoteViews(context.packageName, R.layout.widget_battery_05)


        // If the battery service is unavailable, no ring is set and only the colours, background
        // and click action are applied.
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (bm != null) {

            val batteryLevel: Int =
                bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val status: Int =
                bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // The full status also counts as charging, so at 100% on the charger the label shows
            // the charging text.
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL
            // 更新UI操作
            loadBatteryStatueView(context, views, isCharging, batteryLevel)
        }

        views.setTextColor(R.id.tv_battery_value, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_charging, widgetCustomBean.fontColor)
        bgSmallBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)
        // 设置整个组件的点击事件（进入组件自定义模块）
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context,appWidgetId,views,Battery05Widget::class.java)
        // This full update replaces the widget's views, so everything set above must already be
        // applied to views.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // Because of the safe call, nothing happens when no service instance exists.
        AppForegroundService.instance?.registerBatteryReceiver()
    }

    /*
     * 加载电池状态
     * */
    private fun loadBatteryStatueView(
        context: Context,
        views: RemoteViews,
        isCharging: Boolean,
        batteryLevel: Int
    ) {
        // The ring colour switches at 20: level 20 uses the first colour string and level 21 uses
        // the second. The size argument of 82 is the same in both branches. Above 100 neither
        // branch runs and no ring bitmap is set.
        if (batteryLevel <= 20) {
            views.setImageViewBitmap(R.id.iv_progressBar, PieBitmapCache.getRingBitmap(context,82, batteryLevel,"#FF0000"))
        } else if (batteryLevel <= 100) {
            views.setImageViewBitmap(R.id.iv_progressBar, PieBitmapCache.getRingBitmap(context,82, batteryLevel,"#8595E9"))
        }


        // The level is shown as it arrives, with no clamping.
        views.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
        // Each branch sets the label text and the icon visibility together, so the two always
        // match. INVISIBLE keeps the icon's space.
        if (isCharging) {
            // 更新充电视图
            views.setTextViewText(R.id.tv_charging, "充电中")
            views.setViewVisibility(R.id.iv_charging, View.VISIBLE)
        } else {
            views.setTextViewText(R.id.tv_charging, "剩余电量")
            views.setViewVisibility(R.id.iv_charging, View.INVISIBLE)
        }

    }
}
