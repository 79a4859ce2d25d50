/*
 * Runs a tap-driven answers-book widget: each tap shows one answer from AnswersBookInfo.loadData
 * in a separate animation layout placed inside the widget. updateWidgetByWidgetCustomBean colours
 * both layouts and schedules a NEW_DAY alarm. It also registers a per-widget click broadcast whose
 * extras carry the widget id and the coloured animation layout. onReceive handles the click by
 * picking an index through getRandomIndex, remembering it per widget in the last_index preferences
 * and rebuilding the widget. NEW_DAY puts a fixed title text back, and USER_INFO_CHANGE reapplies
 * only the overdue handling.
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
import com.norrezo.magic.deskComponent.bean.getRandomIndex
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper

/**
 * 小部件API实现
 */
class AnswersBookWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (CLICK_EVENT == action) {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViewsRoot = RemoteViews(context.packageName, R.layout.answers_book_widget)
            // Clears the answer container in this new tree; the animation layout is then added
            // back as its only child.
            remoteViewsRoot.removeAllViews(R.id.rl_answer)

            // Comes from the click extras written by updateWidgetByWidgetCustomBean, so it already
            // carries the configured font colour.
            val remoteViewsAnim =
                intent.getParcelableExtra<RemoteViews>("remoteViewsAnim")
            var index: Int
            val data = AnswersBookInfo.loadData()

            val sharedPreferencesHelper = SharedPreferencesHelper(context, "last_index")
            // The previous index for this widget, or -1 when none is stored, goes to
            // getRandomIndex together with the list size.
            val lastIndex = sharedPreferencesHelper.getInt(appWidgetId.toString(), -1)

            index = getRandomIndex(data.size, lastIndex)
            // Guards the list read: with an empty list, or an index at or past the size, the
            // animation layout's text is left unset.
            if (data.isNotEmpty() && index < data.size) {
                remoteViewsAnim?.setTextViewText(R.id.tv_answer, data[index])
            }
            // Stored even when it was not used to read the list, and passed back as lastIndex on
            // the next tap.
            sharedPreferencesHelper.putInt(appWidgetId.toString(), index)
            remoteViewsRoot.addView(R.id.rl_answer, remoteViewsAnim)
            // A partial update would keep every tap's remove and add, so this full update sets the
            // tap target and background again. Without FLAG_UPDATE_CURRENT, getBroadcast returns
            // this widget's own PendingIntent with its extras unchanged.
            val clickIntent = Intent(context, AnswersBookWidget::class.java).setAction(CLICK_EVENT)
            remoteViewsRoot.setOnClickPendingIntent(
                R.id.rl_answer,
                PendingIntent.getBroadcast(context, appWidgetId, clickIntent, PendingIntent.FLAG_IMMUTABLE)
            )
            // The background comes from the cached widget entry with this id. If there is no such
            // entry, this rebuild has no background call.
            CacheConfig.read<WidgetCustomBean>(context, CacheConfig.MY_WIDGET_LIST)
                ?.firstOrNull { it.widgetId == appWidgetId }
                ?.let { remoteViewsRoot.bgSmallBitmapOrTransparent(R.id.iv_bg_default, it) }
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViewsRoot)
        } else if (NEW_DAY == action) {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.answers_book_widget)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Puts the fixed title back in the answer text view through a partial update.
            remoteViews.setTextViewText(R.id.tv_answer, "答案之书")
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (action == "com.norrezo.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.answers_book_widget)
            // Only the overdue handling is sent, merged by the partial update.
            dealWidgetOverDue(context, appWidgetId, remoteViews, AnswersBookWidget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }


    /**
     * 根据bean实现小部件桌面的展示
     */
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val remoteViews = RemoteViews(context.packageName, R.layout.answers_book_widget)
        // The animation layout is the one a tap places inside the answer container.
        val remoteViewsAnim = RemoteViews(context.packageName, R.layout.widget_answers_book_anim)
        loadWidgetByConfig(remoteViews, remoteViewsAnim, widgetCustomBean)

        // ----- 配置widget点击区域 ------
        val clickIntent = Intent(context, AnswersBookWidget::class.java)
        clickIntent.action = CLICK_EVENT
        clickIntent.putExtra("appWidgetId", appWidgetId)
        // RemoteViews is Parcelable, so the coloured animation layout travels in the extras and
        // comes back in onReceive.
        clickIntent.putExtra("remoteViewsAnim", remoteViewsAnim)
        // Request code appWidgetId keeps each widget's PendingIntent separate. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing one, so a new configuration reaches later taps.
        val clickPendingIntent = PendingIntent.getBroadcast(
            context, appWidgetId, clickIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(R.id.rl_answer, clickPendingIntent)

        // 判断桌面组件是否过期
        dealWidgetOverDue(context, appWidgetId, remoteViews, AnswersBookWidget::class.java)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

        //开启闹钟任务，按天刷新内容以免桌面呈现错误的数据
        setAlarmTask(context, appWidgetId, AnswersBookWidget::class.java, NEW_DAY)
    }

    /**
     * 按配置设置文字颜色和背景
     */
    private fun loadWidgetByConfig(
        remoteViews: RemoteViews,
        remoteViewsAnim: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
    ) {
        // Both layouts get the colour, because after a tap the answer text shown is the one in the
        // animation layout.
        remoteViews.setTextColor(R.id.tv_answer, widgetCustomBean.fontColor)
        remoteViewsAnim.setTextColor(R.id.tv_answer, widgetCustomBean.fontColor)

        // Only the root layout gets the background; the animation layout is placed inside it.
        remoteViews.bgSmallBitmapOrTransparent(R.id.iv_bg_default, widgetCustomBean)
    }
}
