/*
 * A tappable wooden-fish widget that plays a sound, runs an animation and counts taps per widget
 * per day. buildViews assembles the full views from a configuration: colours, background, the
 * stored count and a click broadcast carrying the widget id, a text RemoteViews and a sound
 * resource. savedViews rebuilds those views from the cached widget list. Each CLICK_EVENT plays
 * the sound, adds the animation to the rebuilt views, increments the count in "wooden_fish_counts"
 * and pushes a full update. NEW_DAY clears the counts, and USER_INFO_CHANGE reapplies the overdue
 * state.
 */
package com.norrezo.magic.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.util.Log
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper

class WoodenFishWidget  : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        Log.e(TAG, "onReceive:$action ")
        if (CLICK_EVENT == action) {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            /**
             * 播放音频
             */
            val timbre = intent.getIntExtra("timbre", -1)
            if (timbre != -1) {
                try {
                    // Idle players from earlier taps are released and removed. Players still playing are left
                    // alone, so quick taps overlap.
                    WidgetData.getInstance().mediaPlayerList.removeAll { mediaPlayer ->
                        val idle = !mediaPlayer.isPlaying
                        if (idle) {
                            mediaPlayer.release()
                        }
                        idle
                    }
                    // Any exception from creating or starting the player is caught and logged, and
                    // the tap is still animated and counted.
                    val mediaPlayer = MediaPlayer.create(context, timbre)
                    mediaPlayer.start()
                    // Kept in the shared list so a later tap can release it once it has finished.
                    WidgetData.getInstance().mediaPlayerList.add(mediaPlayer)
                } catch (e: Exception) {
                    Log.e(TAG, "bind: 音频播放出错")
                }
            }

            /**
             * 执行动画
             */
            val copyViews: RemoteViews? = intent.getParcelableExtra("copyViews")
            // A full update: as a partial one, each tap's removeAllViews/addView would pile up in
            // the widget's stored views. So the tap starts from the widget's full saved views.
            val views = savedViews(context, appWidgetId)
            copyViews?.let { doAnimation(context, views, it) }
            //操作 SharedPreferences，使存储+1
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "wooden_fish_counts")
            //当天的计数器
            val fishCounts = sharedPreferencesHelper.getInt(appWidgetId.toString(), 0) + 1
            views.setTextViewText(R.id.tv_info, "今日${fishCounts}次")
            //设置SharedPreferences
            sharedPreferencesHelper.putInt(appWidgetId.toString(), fishCounts)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        } else if (NEW_DAY == action) {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            // Only the text changes in this partial update, so background, colours and the tap
            // action stay.
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_wooden_fish)
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "wooden_fish_counts")
            //清除SharedPreferences中的计数
            sharedPreferencesHelper.clear()
            remoteViews.setTextViewText(R.id.tv_info, "今日0次")
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (action == "com.norrezo.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            val views = RemoteViews(context.packageName, R.layout.widget_wooden_fish)
            dealWidgetOverDue(context, appWidgetId, views, WoodenFishWidget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        // A full update, so views from any earlier configuration are replaced.
        appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, widgetCustomBean, appWidgetId))
        // Schedules the NEW_DAY broadcast that resets the counter above.
        setAlarmTask(context, appWidgetId, WoodenFishWidget::class.java, NEW_DAY)
    }

    /**
     * The full views of a placed widget from its saved configuration (colour, background, count,
     * click handler, overdue state), or the bare layout when none is saved.
     */
    private fun savedViews(context: Context, appWidgetId: Int): RemoteViews =
        CacheConfig.read<WidgetCustomBean>(context, CacheConfig.MY_WIDGET_LIST)?.firstOrNull { it.widgetId == appWidgetId }
            ?.let { buildViews(context, it, appWidgetId) }
            ?: RemoteViews(context.packageName, R.layout.widget_wooden_fish)

    private fun buildViews(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_wooden_fish)
        //扩展Views，用于向主Views中添加文案
        val copyViews = RemoteViews(context.packageName, R.layout.widget_wooden_fish_text_anim)
        loadWidgetByConfig(views, copyViews, widgetCustomBean)
        //读取 SharedPreferences 中的计数
        val sharedPreferencesHelper = SharedPreferencesHelper(context, "wooden_fish_counts")
        //当天的计数器
        val fishCounts = sharedPreferencesHelper.getInt(appWidgetId.toString(), 0)
        // At 0 the layout's own text stays, so a fresh day shows whatever NEW_DAY or the layout
        // set.
        if (fishCounts != 0) {
            views.setTextViewText(R.id.tv_info, "今日${fishCounts}次")
        }

        val clickIntent = Intent(context, WoodenFishWidget::class.java)
        clickIntent.action = CLICK_EVENT
        clickIntent.putExtra("appWidgetId", appWidgetId)
        clickIntent.putExtra("copyViews", copyViews)
        clickIntent.putExtra("timbre", widgetCustomBean.audioResInt)
        // The widget id as request code keeps each widget's PendingIntent separate, and
        // FLAG_UPDATE_CURRENT puts the latest configuration's extras into an existing one.
        val pendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
            clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        views.setOnClickPendingIntent(R.id.rl_wooden_fish, pendingIntent)
        dealWidgetOverDue(context, appWidgetId, views, WoodenFishWidget::class.java)
        return views
    }

    /**
     * Puts the configured copy and font colour into the text layout that the tap later shows, and
     * styles the counter and background of the main views.
     */
    private fun loadWidgetByConfig(views: RemoteViews, copyViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        copyViews.setTextViewText(R.id.tv_copy, widgetCustomBean.copy)
        copyViews.setTextColor(R.id.tv_copy, widgetCustomBean.fontColor)
        views.setTextColor(R.id.tv_info, widgetCustomBean.fontColor)
        bgSmallBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)
    }

    /**
     * 执行动画
     */
    private fun doAnimation(
        context: Context?,
        remoteViews: RemoteViews?,
        copyViews: RemoteViews
    ) {
        // Clears the fish container first, then adds a fresh animation layout and the text views,
        // so each tap starts from the same child set.
        remoteViews?.removeAllViews(R.id.rl_wooden_fish)
        val animViews = RemoteViews(context?.packageName, R.layout.widget_wooden_fish_anim)
        remoteViews?.addView(R.id.rl_wooden_fish, animViews)
        remoteViews?.addView(R.id.rl_love_text, copyViews)
    }

}
