/*
 * Draws a battery widget with two progress bars (a red one shown at low level and a yellow one
 * otherwise), a percentage text and a charging icon. Full redraws read the level and status from
 * BatteryManager and also set the text colour, background, tap action and dealWidgetOverDue
 * settings. They then ask AppForegroundService to register its battery receiver. Battery-change
 * broadcasts send only the indicator changes, as a partial update.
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

class Battery02Widget : BaseAppWidgetProvider() {

	override fun onReceive(context: Context, intent: Intent) {
		super.onReceive(context, intent)
		val action = intent.action
		when (action) {
			"com.norrezo.USER_INFO_CHANGE" -> {// 更新会员状态
				val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
				val remoteViews = RemoteViews(context.packageName, R.layout.widget_battery_02)
				dealWidgetOverDue(context, appWidgetId, remoteViews, Battery02Widget::class.java)
				AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
			}
			"com.norrezo.batteryChange" -> {// 电量变化
				val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
				val isCharging = intent.getBooleanExtra("isCharging", false)
				// The defaults are not charging and 50%.
				val batteryLevel = intent.getIntExtra("batteryLevel", 50)
				intent.getIntExtra("fontColor", Color.parseColor("#FFFFFF"))
				val remoteViews = RemoteViews(context.packageName, R.layout.widget_battery_02)
				loadBatteryStatueView(remoteViews, isCharging, batteryLevel)
				// A partial update is enough because nothing is added or removed, so the text
				// colour, background and tap set by the last full redraw stay in place.
				AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
			}
		}
	}

	override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
		super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
		val remoteViews = RemoteViews(context.packageName, R.layout.widget_battery_02)
		val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
		if (batteryManager != null) {
			val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
			val isCharging = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
			val currentBatteryLevel = batteryLevel
			// A status of FULL also shows the charging icon.
			val isCurrentCharging = (isCharging == BatteryManager.BATTERY_STATUS_CHARGING
				|| isCharging == BatteryManager.BATTERY_STATUS_FULL)
			loadBatteryStatueView(remoteViews, isCurrentCharging, currentBatteryLevel)
		}
		// This is set outside the battery-service check, so the colour applies even when the level
		// cannot be read.
		remoteViews.setTextColor(R.id.tv_battery_value, widgetCustomBean.fontColor)
		bgSmallBitmapOrTransparent(remoteViews, R.id.iv_bg_img, widgetCustomBean)
		clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
		dealWidgetOverDue(context, appWidgetId, remoteViews, Battery02Widget::class.java)
		appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
		val appForegroundService = AppForegroundService.instance
		appForegroundService?.registerBatteryReceiver()
	}

	private fun loadBatteryStatueView(remoteViews: RemoteViews, isCharging: Boolean, batteryLevel: Int) {
		// At 20 or below (0 and negatives included) only the red bar shows; 21 to 100 shows only
		// the yellow one; above 100, neither visibility is changed.
		if (batteryLevel <= 20) {
			remoteViews.setViewVisibility(R.id.progressBar_value_red, View.VISIBLE)
			remoteViews.setViewVisibility(R.id.progressBar_value_yellow, View.GONE)
		} else if (batteryLevel in 21..100) {
			remoteViews.setViewVisibility(R.id.progressBar_value_red, View.GONE)
			remoteViews.setViewVisibility(R.id.progressBar_value_yellow, View.VISIBLE)
		}
		// Both bars get the level, so whichever is visible is current; for example, 15 shows the
		// red bar at 15 of 100 and the text "15%".
		remoteViews.setProgressBar(R.id.progressBar_value_red, 100, batteryLevel, false)
		remoteViews.setProgressBar(R.id.progressBar_value_yellow, 100, batteryLevel, false)
		remoteViews.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
		if (isCharging) {
			remoteViews.setViewVisibility(R.id.iv_charging, View.VISIBLE)
		} else {
			remoteViews.setViewVisibility(R.id.iv_charging, View.GONE)
		}
	}

}
