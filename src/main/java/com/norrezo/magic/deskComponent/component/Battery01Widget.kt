/*
 * Draws a battery widget whose indicator is one of six child layouts, picked by charging state and
 * level band and placed in the fl_layout container. A full redraw from a WidgetCustomBean reads
 * the live level and status from BatteryManager and applies the background and tap target. It then
 * passes the views through dealWidgetOverDue and asks AppForegroundService, if it is running, to
 * register its battery receiver. Later battery-change broadcasts carry the level in extras and
 * redraw the indicator, plus the saved background and tap, for the widgetId they name. A
 * user-info-change broadcast only reapplies dealWidgetOverDue.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.AppForegroundService
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean

class Battery01Widget : BaseAppWidgetProvider() {

	override fun onReceive(context: Context, intent: Intent) {
		super.onReceive(context, intent)
		val action = intent.action
		when (action) {
			"com.norrezo.USER_INFO_CHANGE" -> {// 更新会员状态
				// With no id extra, this is INVALID_APPWIDGET_ID; the partial update adds only
				// what dealWidgetOverDue sets to what the widget already shows.
				val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
				val remoteViews = RemoteViews(context.packageName, R.layout.widget_battery_01)
				dealWidgetOverDue(context, appWidgetId, remoteViews, Battery01Widget::class.java)
				AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
			}
			"com.norrezo.batteryChange" -> { // 电量变化
				val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
				val isCharging = intent.getBooleanExtra("isCharging", false)
				// Missing extras fall back to not charging, 50% and a dark text colour.
				val batteryLevel = intent.getIntExtra("batteryLevel", 50)
				val fontColor = intent.getIntExtra("fontColor", Color.parseColor("#242933"))
				val remoteViews = RemoteViews(context.packageName, R.layout.widget_battery_01)
				loadBatteryStatueView(context, remoteViews, isCharging, batteryLevel, fontColor)
				// The battery view is swapped with removeAllViews/addView, which a partial update
				// would keep piling up, so this full update also sets the saved background and tap.
				CacheConfig.read<WidgetCustomBean>(context, CacheConfig.MY_WIDGET_LIST)
					?.firstOrNull { it.widgetId == appWidgetId }
					?.let {
						// This runs only when a saved entry has this widgetId; otherwise the full
						// update shows the new battery view without the saved background or tap
						// action.
						bgSmallBitmapOrTransparent(remoteViews, R.id.iv_bg_img, it)
						clickToWidgetCustomActivity(context, remoteViews, it, appWidgetId)
					}
				AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
			}
		}
	}

	override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
		super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
		val remoteViews = RemoteViews(context.packageName, R.layout.widget_battery_01)
		val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
		if (batteryManager != null) {
			// The capacity percentage is used directly as the level. If the battery service is
			// null, this whole step is skipped and fl_layout keeps whatever the layout file puts
			// there.
			val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
			val isCharging = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
			val currentBatteryLevel = batteryLevel
			// A full battery also counts as charging, so it gets a charging layout.
			val isCurrentCharging = (isCharging == BatteryManager.BATTERY_STATUS_CHARGING
				|| isCharging == BatteryManager.BATTERY_STATUS_FULL)
			loadBatteryStatueView(context, remoteViews, isCurrentCharging, currentBatteryLevel, widgetCustomBean.fontColor)
		}
		bgSmallBitmapOrTransparent(remoteViews, R.id.iv_bg_img, widgetCustomBean)
		clickToWidgetCustomActivity(context, remoteViews, widgetCustomBean, appWidgetId)
		// This is added after the tap action; RemoteViews applies actions in the order they were
		// added, so any setting it makes on the same views wins.
		dealWidgetOverDue(context, appWidgetId, remoteViews, Battery01Widget::class.java)
		appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
		val appForegroundService = AppForegroundService.instance
		// The receiver is requested on every full redraw; nothing happens when the service
		// instance is null.
		appForegroundService?.registerBatteryReceiver()
	}

	private fun loadBatteryStatueView(context: Context, remoteViews: RemoteViews, isCharging: Boolean, batteryLevel: Int, fontColor: Int) {
		if (isCharging) {
			// The container is cleared first so the added child replaces the previous indicator
			// rather than joining it.
			remoteViews.removeAllViews(R.id.fl_layout)
			// The bands are up to 20 (0 and negatives included), 21 to 50, and 51 to 100. For
			// example, 35% while charging uses battery_01_50_charging_view with progress 35 of 100
			// and the text "35%".
			if (batteryLevel <= 20) {
				val batteryRemoteViews = RemoteViews(context.packageName, R.layout.battery_01_20_charging_view)
				batteryRemoteViews.setProgressBar(R.id.progressBar_value, 100, batteryLevel, false)
				batteryRemoteViews.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
				batteryRemoteViews.setTextColor(R.id.tv_battery_value, fontColor)
				remoteViews.addView(R.id.fl_layout, batteryRemoteViews)
			} else if (batteryLevel in 21..50) {
				val batteryRemoteViews = RemoteViews(context.packageName, R.layout.battery_01_50_charging_view)
				batteryRemoteViews.setProgressBar(R.id.progressBar_value, 100, batteryLevel, false)
				batteryRemoteViews.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
				batteryRemoteViews.setTextColor(R.id.tv_battery_value, fontColor)
				remoteViews.addView(R.id.fl_layout, batteryRemoteViews)
			} else if (batteryLevel in 51..100) {
				val batteryRemoteViews = RemoteViews(context.packageName, R.layout.battery_01_100_charging_view)
				batteryRemoteViews.setProgressBar(R.id.progressBar_value, 100, batteryLevel, false)
				batteryRemoteViews.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
				batteryRemoteViews.setTextColor(R.id.tv_battery_value, fontColor)
				remoteViews.addView(R.id.fl_layout, batteryRemoteViews)
			}
		} else {
			remoteViews.removeAllViews(R.id.fl_layout)
			// A level above 100 matches no band, so the container is left empty.
			if (batteryLevel <= 20) {
				val batteryRemoteViews = RemoteViews(context.packageName, R.layout.battery_01_20_view)
				batteryRemoteViews.setProgressBar(R.id.progressBar_value, 100, batteryLevel, false)
				batteryRemoteViews.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
				batteryRemoteViews.setTextColor(R.id.tv_battery_value, fontColor)
				remoteViews.addView(R.id.fl_layout, batteryRemoteViews)
			} else if (batteryLevel in 21..50) {
				val batteryRemoteViews = RemoteViews(context.packageName, R.layout.battery_01_50_view)
				batteryRemoteViews.setProgressBar(R.id.progressBar_value, 100, batteryLevel, false)
				batteryRemoteViews.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
				batteryRemoteViews.setTextColor(R.id.tv_battery_value, fontColor)
				remoteViews.addView(R.id.fl_layout, batteryRemoteViews)
			} else if (batteryLevel in 51..100) {
				val batteryRemoteViews = RemoteViews(context.packageName, R.layout.battery_01_100_view)
				batteryRemoteViews.setProgressBar(R.id.progressBar_value, 100, batteryLevel, false)
				batteryRemoteViews.setTextViewText(R.id.tv_battery_value, "$batteryLevel%")
				batteryRemoteViews.setTextColor(R.id.tv_battery_value, fontColor)
				remoteViews.addView(R.id.fl_layout, batteryRemoteViews)
			}
		}
	}

}
