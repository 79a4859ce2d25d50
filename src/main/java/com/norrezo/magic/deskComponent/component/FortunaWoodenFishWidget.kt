/*
 * Runs a tap-counting desktop widget: each tap plays the configured sound, shows a text overlay
 * and an animated image, and raises a count for that widget. The count is kept in the
 * "wooden_fish_counts" preferences under the widget id. updateWidgetByWidgetCustomBean builds the
 * views through buildViews and loadWidgetByConfig. Their click broadcast carries the widget id,
 * the overlay views and the sound resource back into onReceive as CLICK_EVENT. The same update
 * schedules a NEW_DAY alarm, whose branch resets the count store, and a
 * "com.norrezo.USER_INFO_CHANGE" broadcast only re-applies dealWidgetOverDue as a partial update.
 */
package com.norrezo.magic.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper

/**
 * 福运木鱼
 */
class FortunaWoodenFishWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        when (intent.action) {
            //widget 的点击 intent
            CLICK_EVENT -> {
                // A missing id falls back to 0, and both the count key and the update below use
                // this value.
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                // -1 means no sound, so a player is only created for a real resource id taken from
                // the click intent.
                val timbre = intent.getIntExtra("timbre", -1)
                if (timbre != -1) {
                    try {
                        //用传过来的音频ID播放音频
                        MediaPlayer.create(context, timbre).apply {
                            // Each tap creates its own player and frees it when playback ends, so
                            // quick taps play side by side instead of restarting one sound.
                            setOnCompletionListener { it.release() }
                            start()
                        }
                    } catch (e: Exception) {
                        // A failure to create or start the player is only logged, and the count
                        // and animation below still run.
                        Log.e(TAG, "bind: 音频播放出错")
                    }
                }
                // The overlay views built in buildViews arrive as a Parcelable extra and are null
                // if the intent lacks them.
                val copyViews = intent.getParcelableExtra<RemoteViews>("copyViews")
                // The tap is drawn on the views built from the saved settings, so the full updates
                // below keep the background, colours and click handler.
                val remoteViews = CacheConfig.read<WidgetCustomBean>(context, CacheConfig.MY_WIDGET_LIST)
                    ?.firstOrNull { it.widgetId == appWidgetId }?.let { buildViews(context, it, appWidgetId) }
                    ?: RemoteViews(context.packageName, R.layout.widget_fortuna_wooden_fish)
                //文本文组添加子view
                if (copyViews != null) {
                    // Clearing first leaves exactly one overlay child in the layout after this
                    // update.
                    remoteViews.removeAllViews(R.id.love_text_layout)
                    remoteViews.addView(R.id.love_text_layout, copyViews)
                }
                val countsShared = SharedPreferencesHelper(context, "wooden_fish_counts")
                // Example: if 4 is stored for widget 17, this becomes 5, is shown as 今日5次 and is
                // written back under key "17".
                var counts = countsShared.getInt(appWidgetId.toString(), 0)
                counts++
                remoteViews.setTextViewText(R.id.tv_info, "今日" + counts + "次")
                countsShared.putInt(appWidgetId.toString(), counts)

                // The animated drawable and its timed reset apply only from API 28 up; older
                // versions get only the new text and overlay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    remoteViews.setImageViewResource(
                        R.id.iv_fortuna,
                        R.drawable.fortuna_anim_gif
                    )
                    //延时200毫秒后移除动画
                    val handler = Handler(Looper.getMainLooper())
                    // After 200 ms the same RemoteViews, still holding the new count, get the
                    // static image back, lose the overlay and are pushed again as a full update.
                    handler.postDelayed({
                        remoteViews.setImageViewResource(R.id.iv_fortuna, R.mipmap.fortuna)
                        remoteViews.removeAllViews(R.id.love_text_layout)
                        AppWidgetManager.getInstance(context)
                            .updateAppWidget(appWidgetId, remoteViews)
                    }, 200)
                }
                // This immediate push shows the count, the overlay and, on API 28+, the animation,
                // before the delayed reset.
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
            }

            NEW_DAY -> {
                // Only the count text is set on a fresh layout and pushed as a partial update, so
                // the rest of the widget stays as shown.
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val mRemoteViews =
                    RemoteViews(context.packageName, R.layout.widget_fortuna_wooden_fish)
                val countsShared = SharedPreferencesHelper(context, "wooden_fish_counts")
                // The store is cleared through clear() rather than by this widget's key, and the
                // text is then set to 0 directly instead of being re-read.
                countsShared.clear()
                mRemoteViews.setTextViewText(R.id.tv_info, "今日" + 0 + "次")
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, mRemoteViews)
            }

            "com.norrezo.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val mRemoteViews =
                    RemoteViews(context.packageName, R.layout.widget_fortuna_wooden_fish)
                // Pushing only this partial update keeps the configured look and the click
                // handler.
                dealWidgetOverDue(context, appWidgetId, mRemoteViews, FortunaWoodenFishWidget::class.java)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, mRemoteViews)
            }
        }
    }


    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        super.updateWidgetByWidgetCustomBean(
            context,
            widgetCustomBean,
            appWidgetManager,
            appWidgetId
        )
        val mRemoteViews = buildViews(context, widgetCustomBean, appWidgetId)

        // dealWidgetOverDue works on the built views before the full update, so its changes go out
        // in the same push.
        dealWidgetOverDue(context, appWidgetId, mRemoteViews, FortunaWoodenFishWidget::class.java)
        // After the full update, the NEW_DAY alarm is scheduled for this widget with the action
        // that onReceive handles.
        appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews)

        //设置新的一天的定时任务，重置点击次数
        setAlarmTask(context, appWidgetId,FortunaWoodenFishWidget::class.java, NEW_DAY)
    }

    /**
     * The widget as configured: text, colours, background, today's count and click handler.
     */
    private fun buildViews(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetId: Int): RemoteViews {
        val mRemoteViews =
            RemoteViews(context.packageName, R.layout.widget_fortuna_wooden_fish)
        // The overlay layout is not shown here; it is only handed to the click intent so that taps
        // can add it.
        val copyViews =
            RemoteViews(context.packageName, R.layout.widget_fortuna_wooden_fish_text_anim)
        loadWidgetByConfig(mRemoteViews, copyViews, widgetCustomBean)

        //更新木鱼点击次数
        val countsShared = SharedPreferencesHelper(context, "wooden_fish_counts")
        val counts = countsShared.getInt(appWidgetId.toString(), 0)
        // A zero count leaves the layout's own text in place, so a new or reset widget does not
        // show 今日0次.
        if (counts != 0) mRemoteViews.setTextViewText(R.id.tv_info, "今日" + counts + "次")

        val intent = Intent(context, FortunaWoodenFishWidget::class.java)
        intent.action = CLICK_EVENT
        // Extras do not make intents distinct, so the appWidgetId request code below gives each
        // widget its own PendingIntent. FLAG_UPDATE_CURRENT then replaces the stored extras with
        // these.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.putExtra("copyViews", copyViews)
        // A value of -1 makes the click branch skip playback.
        intent.putExtra("timbre", widgetCustomBean.audioResInt)

        // 创建 PendingIntent
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            appWidgetId,
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        //给 widget 整体添加 click
        mRemoteViews.setOnClickPendingIntent(R.id.rl_fortuna, pendingIntent)
        return mRemoteViews
    }

    private fun loadWidgetByConfig(
        remoteViews: RemoteViews,
        copyViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
    ) {
        // The overlay gets both text and colour, but the count text gets only the colour because
        // its wording is set elsewhere.
        copyViews.setTextViewText(R.id.tv_copy, widgetCustomBean.copy)
        copyViews.setTextColor(R.id.tv_copy, widgetCustomBean.fontColor)
        remoteViews.setTextColor(R.id.tv_info, widgetCustomBean.fontColor)

        remoteViews.bgSmallBitmapOrTransparent(
            R.id.iv_bg_img,
            widgetCustomBean
        )
    }
}
