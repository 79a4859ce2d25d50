/*
 * Drives a home-screen battery widget along two paths that both feed loadBatteryStatueView.
 * updateWidgetByWidgetCustomBean is the full rebuild: it reads level and status from
 * BatteryManager, applies the saved font colour, background and click action, and replaces the
 * widget's views. onReceive is the lighter path: it takes a level and charging flag from broadcast
 * extras and merges only the battery views into the current widget. loadBatteryStatueView turns a
 * level and flag into a red or green progress bar, a pie bitmap, a percentage label and the
 * charging label and icon.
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
import com.norrezo.magic.util.PieBitmap.PieBitmapCache

/**
 * Description:
 *  电量组件03
 */
class Battery03Widget : BaseAppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        // The base class handles every intent first, so the action checks below only add to its
        // behaviour.
        super.onReceive(context, intent)
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            // A missing extra yields id 0, and the update below then targets widget id 0.
            val appWidgetId = intent.getIntExtra("appWidgetId",0)
            val views = RemoteViews(context.packageName, R.layout.widget_battery_03)
            // These fresh views carry only what dealWidgetOverDue sets on them before they are
            // merged in.
            dealWidgetOverDue(context,appWidgetId,views,Battery03Widget::class.java)
            // A partial update merges these actions into the widget's current views, so the
            // background, colours and click action from the last full rebuild stay in place.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        } else if (intent.action == "com.norrezo.batteryChange") {
            val appWidgetId = intent.getIntExtra("appWidgetId",0)
            // 更新UI操作
            val isCharging = intent.getBooleanExtra("isCharging", false)
            // Without the extra the level falls back to 50, so the widget shows 50% rather than a
            // blank.
            val batteryLevel = intent.getIntExtra("batteryLevel", 50)
            intent.getIntExtra("fontColor", Color.parseColor("#FFFFFF"))

            val views =
                RemoteViews(context.packageName, R.layout.widget_battery_03)

            loadBatteryStatueView(context, views, isCharging, batteryLevel)

            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // The base class work runs before any views are built here.
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )
        val views =
            RemoteViews(context.packageName, R.layout.widget_battery_03)


        // If the battery service is unavailable, the state block is skipped. The widget is then
        // pushed with only colours, background and click action, and the battery views keep their
        // layout defaults.
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (bm != null) {

            val batteryLevel: Int =
                bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val status: Int =
                bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // A full battery also counts as charging, so a phone on the charger at 100% still
            // shows the charging label and icon.
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isCharging")
            // 更新UI操作
            loadBatteryStatueView(context, views, isCharging, batteryLevel)
        }

        views.setTextColor(R.id.tv_battery_value, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_charging, widgetCustomBean.fontColor)
        bgSmallBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)
        // 设置整个组件的点击事件（进入组件自定义模块）
        clickToWidgetCustomActivity(context, views, widgetCustomBean, appWidgetId)
        dealWidgetOverDue(context,appWidgetId,views,Battery03Widget::class.java)
        // updateAppWidget replaces the widget's whole view set, so every setter above must already
        // be applied to views by this point.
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
        // The level picks which of two bars is visible. At 15 the red bar shows and the green bar
        // is gone. From 21 to 100 the green bar shows and the red bar is gone. Above 100 neither
        // branch runs, so visibility stays as it was.
        if (batteryLevel <= 20) {
            views.setViewVisibility(R.id.progressBar_value_red, View.VISIBLE)
            views.setViewVisibility(R.id.progressBar_value_green, View.GONE)
        } else if (batteryLevel <= 100) {
            views.setViewVisibility(R.id.progressBar_value_red, View.GONE)
            views.setViewVisibility(R.id.progressBar_value_green, View.VISIBLE)
        }
        views.setImageViewBitmap(R.id.iv_progressBar,PieBitmapCache.getPieBitmap(context, 30, batteryLevel))
        // 更新RemoteViews中的ProgressBar
        views.setProgressBar(R.id.progressBar_value_red, 100, batteryLevel, false)
        // Both bars get the same progress out of 100, so the one that becomes visible is already
        // in step.
        views.setProgressBar(R.id.progressBar_value_green, 100, batteryLevel, false)
        views.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")

        // When not charging, INVISIBLE keeps the space of the charging label and icon, so the rest
        // of the layout does not shift.
        if (isCharging) {
            views.setViewVisibility(R.id.tv_charging, View.VISIBLE)
            views.setViewVisibility(R.id.iv_charging, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.tv_charging, View.INVISIBLE)
            views.setViewVisibility(R.id.iv_charging, View.INVISIBLE)
        }

    }


}
