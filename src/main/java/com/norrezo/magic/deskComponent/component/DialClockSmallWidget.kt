/*
 * Renders a small analog-clock widget whose dial and hands take the configured font color and
 * whose background comes from the configuration. updateWidgetByWidgetCustomBean builds the full
 * view set and replaces the widget's content. onReceive reacts only to the user-info change,
 * rerunning the expiry handling through a partial update. Unlike the countdown widget, no daily
 * alarm is scheduled here.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.drawableHandToBitmap
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.drawableToBitmap
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean

class DialClockSmallWidget: BaseAppWidgetProvider() {
    /**
     * Beyond the base class, only the user-info change action is handled; the widget id falls back
     * to 0 if the extra is missing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (action == "com.norrezo.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            // 获取小部件实例
            val views = RemoteViews(
                context.packageName,
                R.layout.dial_clock_small_widget//对应的远程View，小部件的布局
            )
            // 处理过期的小部件
            dealWidgetOverDue(
                context, appWidgetId, views, DialClockSmallWidget::class.java
            )
            // 通知小部件管理器更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        // 获取小部件实例
        val views = RemoteViews(
            context.packageName,
            R.layout.dial_clock_small_widget//对应的远程View，小部件的布局
        )
        // AnalogClock's setDial, setHourHand and setMinuteHand can be called through RemoteViews
        // only from Android 12 (API 31). On older versions the layout's own dial and hands show,
        // without the font color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setIcon(R.id.analog_clock, "setDial", Icon.createWithBitmap(
                drawableToBitmap(context, R.drawable.dial, widgetCustomBean.fontColor)))
            views.setIcon(R.id.analog_clock, "setHourHand", Icon.createWithBitmap(
                drawableHandToBitmap(context, R.drawable.hand_hour, widgetCustomBean.fontColor)))
            views.setIcon(R.id.analog_clock, "setMinuteHand", Icon.createWithBitmap(
                drawableHandToBitmap(context, R.drawable.hand_min, widgetCustomBean.fontColor)))
        }
        views.bgSmallBitmapOrTransparent(R.id.iv_bg_img,widgetCustomBean)
        clickToWidgetCustomActivity(context, views, widgetCustomBean,appWidgetId)
        dealWidgetOverDue(
            context, appWidgetId, views, DialClockSmallWidget::class.java
        )
        // The click target and expiry handling are applied before updateAppWidget, which replaces
        // the previous views entirely.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
