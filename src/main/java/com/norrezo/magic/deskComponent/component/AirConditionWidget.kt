/*
 * App widget provider that shows an air conditioner which toggles on and off when tapped and is
 * styled from a custom config. updateWidgetByWidgetCustomBean builds the full layout and attaches
 * a click broadcast that carries the widget id and an audio resource. onReceive handles each
 * click: it reads a per-widget on/off flag from the "running_state" preferences, shows or hides
 * the wind and open views, may play the audio, flips the flag and partially updates the widget.
 * Started players are kept in the shared WidgetData list so that later clicks can release them.
 */
package com.norrezo.magic.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.bean.bgBigBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper

/**
 * 空调
 */
class AirConditionWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == BaseAppWidgetProvider.CLICK_EVENT) {
            // If the extra is missing, the id is INVALID_APPWIDGET_ID and that number becomes the
            // preference key.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            val openAudio = intent.getIntExtra("openAudio", -1) //这里的-1 不支持音频播放
            val remoteViews = RemoteViews(context.packageName, R.layout.air_condition_widget)
            val sharedPreferencesHelper = SharedPreferencesHelper(context, "running_state")

            /**
             * 当前空调是否开启
             */
            val isOpen = sharedPreferencesHelper.getBoolean("$appWidgetId", false)
            // The flag holds the state before this click, and an absent key reads false. The first
            // click therefore shows the views and stores true; the next click reads true, hides
            // them and stores false.
            if (isOpen) {
                remoteViews.setViewVisibility(R.id.ll_wind, View.INVISIBLE)
                remoteViews.setViewVisibility(R.id.iv_air_open, View.INVISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.ll_wind, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_air_open, View.VISIBLE)
                // Audio can only play on the switch from off to on, and only if the click intent
                // carried a resource; -1 means none.
                if (openAudio != -1) {
                    try {
                        // Players from earlier clicks that are no longer playing are released and
                        // removed before a new one starts. Players still playing are left to finish.
                        WidgetData.getInstance().mediaPlayerList.removeAll { mediaPlayer ->
                            if (!mediaPlayer.isPlaying) {
                                mediaPlayer.release()
                                true
                            } else {
                                false
                            }
                        }
                        // MediaPlayer.create returns null when creation fails, so start() would
                        // then throw and the catch below would take over.
                        val mediaPlayer = MediaPlayer.create(context, openAudio)
                        mediaPlayer.start()
                        WidgetData.getInstance().mediaPlayerList.add(mediaPlayer)
                    } catch (e: Exception) {
                        // A failure in release, create or start is only logged. The state flag is
                        // still flipped below.
                        Log.e(TAG, "bind: \u97f3\u9891\u64ad\u653e\u51fa\u9519")
                    }
                }
            }
            // The stored flag is inverted whether or not the audio worked.
            sharedPreferencesHelper.putBoolean("$appWidgetId", !isOpen)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // A partial update merges only these visibility changes into the widget's current
            // views, so the style, background and click intent set by
            // updateWidgetByWidgetCustomBean stay in place.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            val remoteViews = RemoteViews(context.packageName, R.layout.air_condition_widget)
            dealWidgetOverDue(context, appWidgetId, remoteViews, AirConditionWidget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // This is also a partial update, so only what dealWidgetOverDue set on these fresh
            // views is merged in.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * 根据远程配置下发的配置，重新设置不同的样式信息
     */
    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.air_condition_widget)
        // The style overlays and the temperature text are applied before the click intent and
        // dealWidgetOverDue, all on the same views object.
        loadWidgetByConfig(views, widgetCustomBean)
        val intent = Intent(context, AirConditionWidget::class.java)
        intent.action = BaseAppWidgetProvider.CLICK_EVENT
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The value reaches onReceive as "openAudio". If the config holds -1, tapping the widget
        // plays no sound.
        intent.putExtra("openAudio", widgetCustomBean.audioResInt)
        // Using appWidgetId as the request code gives each widget instance its own PendingIntent,
        // because intents that differ only in extras are otherwise treated as the same one.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent, so a changed audio
        // resource or id takes effect.
        val pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        views.setOnClickPendingIntent(R.id.ll_air_condition, pendingIntent)
        dealWidgetOverDue(context, appWidgetId, views, AirConditionWidget::class.java)
        // A full update replaces everything the widget shows with these views, unlike the partial
        // updates in onReceive.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * The face and foot overlays are chosen by which closed-style resource the config holds.
     * Styles 01 and 02 show both, styles 03 to 08 show only the face, and the default style hides
     * both. Any other value leaves visibility and images as the layout defines them.
     */
    private fun loadWidgetByConfig(views: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        val airConditionStyleRes = widgetCustomBean.airConditionStyleRes
        when (airConditionStyleRes) {
            R.mipmap.air_style_default_close -> {
                views.setViewVisibility(R.id.iv_face, View.GONE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
            }
            R.mipmap.air_style_01_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.VISIBLE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_01_face)
                views.setImageViewResource(R.id.iv_foot, R.mipmap.air_style_01_foot)
            }
            R.mipmap.air_style_02_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.VISIBLE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_02_face)
                views.setImageViewResource(R.id.iv_foot, R.mipmap.air_style_02_foot)
            }
            R.mipmap.air_style_03_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_03_face)
            }
            R.mipmap.air_style_04_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_04_face)
            }
            R.mipmap.air_style_05_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_05_face)
            }
            R.mipmap.air_style_06_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_06_face)
            }
            R.mipmap.air_style_07_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_07_face)
            }
            R.mipmap.air_style_08_close -> {
                views.setViewVisibility(R.id.iv_face, View.VISIBLE)
                views.setViewVisibility(R.id.iv_foot, View.GONE)
                views.setImageViewResource(R.id.iv_face, R.mipmap.air_style_08_face)
            }
        }
        // The temperature is joined between two fixed symbols and followed by a trailing space. It
        // is plain concatenation, so whatever value temperature holds is printed as it is.
        views.setTextViewText(R.id.tv_temperature, "\u2744" + widgetCustomBean.temperature + "\u2103 ")

        // The background comes last and draws on the same config.
        bgBigBitmapOrTransparent(views, R.id.iv_bg_img, widgetCustomBean)
    }
}
