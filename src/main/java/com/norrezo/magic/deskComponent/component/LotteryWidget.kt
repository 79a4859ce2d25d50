/*
 * Shows a home-screen widget whose lottery image opens LotteryActivity when tapped. A full update
 * applies the saved background, wires the tap, runs the overdue handling, replaces the widget's
 * views and sets an alarm task with NEW_DAY. The USER_INFO_CHANGE broadcast reruns only the
 * overdue handling.
 */
package com.norrezo.magic.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean

/*** 抽签*/
class LotteryWidget : BaseAppWidgetProvider() {
    /**
     * partiallyUpdateAppWidget merges only what dealWidgetOverDue sets into the current views, so
     * the tap handler and background from the last full update stay in place.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            // Falls back to id 0 when the broadcast carries no widget id.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,0)
            //设置RemoteViews
            val remoteViews = RemoteViews(context.packageName, R.layout.lottery_widget)
            //过期项目处理
            dealWidgetOverDue(context,appWidgetId, remoteViews, LotteryWidget::class.java)
            //更新小部件
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId,remoteViews)
        }
    }

    /**
     *更新小部件
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context,widgetCustomBean,appWidgetManager,appWidgetId)
        //1.设置RemoteViews
        val remoteViews = RemoteViews(context.packageName, R.layout.lottery_widget)
        //2.加载参数配置
        loadWidgetByConfig(remoteViews, widgetCustomBean)
        val intent = Intent(context, LotteryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//在新的任务栈中打开
        // Using appWidgetId as the request code gives each widget instance its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes an existing one instead of keeping its old intent.
        val pendingIntent = PendingIntent.getActivity(context,appWidgetId,intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.lottery_img,pendingIntent)
        //过期项目处理
        dealWidgetOverDue(context,appWidgetId, remoteViews, LotteryWidget::class.java)
        //更新小部件
        appWidgetManager.updateAppWidget(appWidgetId,remoteViews)
        //设置AlarmTask
        setAlarmTask(context,appWidgetId, LotteryWidget::class.java, NEW_DAY)
    }

    /**
     * 保存的配置信息显示在界面上
     * @param remoteViews RemoteViews
     * @param widgetCustomBean WidgetCustomBean
     */
    private fun loadWidgetByConfig(remoteViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        //背景图片
        remoteViews.bgSmallBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }

}
