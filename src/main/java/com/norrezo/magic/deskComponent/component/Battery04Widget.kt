/*
 * Drives a battery widget that shows the level only as text, with no progress bar.
 * updateWidgetByWidgetCustomBean reads the battery from BatteryManager, applies the saved font
 * colour, background and click action, and replaces the whole widget. onReceive takes the level
 * and charging flag from a broadcast and merges only the text and icon changes into the current
 * widget. loadBatteryStatueView is the one place that turns these values into the percentage, the
 * state label and the charging icon.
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

/**
 * Description:
 *   电量组件 04   无进度条
 */
class Battery04Widget : BaseAppWidgetProvider(){

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            // A missing extra yields id 0, so the partial update below then targets widget id 0.
            val appWidgetId = intent.getIntExtra("appWidgetId",0)
            val views = RemoteViews(context.packageName, R.layout.widget_battery_04)
            dealWidgetOverDue(context,appWidgetId,views,Battery04Widget::class.java)
            // A partial update merges these actions into the current views, so the styling from
            // the last full rebuild stays in place.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        } else if (intent.action == "com.norrezo.batteryChange") {
            val appWidgetId = intent.getIntExtra("appWidgetId",0)
            // 更新UI操作
            val isCharging = intent.getBooleanExtra("isCharging", false)
            // Without the extra the level falls back to 50.
            val batteryLevel = intent.getIntExtra("batteryLevel", 50)
            intent.getIntExtra("fontColor", Color.parseColor("#FFFFFF"))

            val views =
                RemoteViews(context.packageName, R.layout.widget_battery_04)

            loadBatteryStatueView(context, views, isCharging, batteryLevel)

            // This merges only the text and icon changes; the background, colours and click action
            // already on the widget remain.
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
            RemoteViews(context.packageName, R.layout.widget_battery_04)


        // If the battery service is unavailable, the text and icon keep their layout defaults and
        // only the styling below is applied.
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
        // The state label is tinted as well, because its text changes with the charging flag next
        // to the percentage.
        views.setTextColor(R.id.tv_battery_state, widgetCustomBean.fontColor)
        bgSmallBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)
        // 设置整个组件的点击事件（进入组件自定义模块）
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context,appWidgetId,views,Battery04Widget::class.java)
        // This full update replaces the widget's views, so it must come after every setter above.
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
        // The level is shown as it arrives, with no clamping; for example, 87 becomes "87%".
        views.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
        // Each branch sets both the label text and the icon visibility, so a change of state never
        // leaves part of the previous one. INVISIBLE keeps the icon's space.
        if (isCharging) {
            // 更新充电视图
            views.setViewVisibility(R.id.iv_charging, View.VISIBLE)
            views.setTextViewText(R.id.tv_battery_state, "充电中")
        } else {
            views.setTextViewText(R.id.tv_battery_state, "剩余电量")
            views.setViewVisibility(R.id.iv_charging, View.INVISIBLE)
        }

    }
}
