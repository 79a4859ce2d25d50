/*
 * Keeps the app running as a foreground service so desk widgets keep updating. onCreate creates
 * the notification channel and registers a screen on/off receiver, plus a battery receiver when a
 * cached battery widget exists. onStartCommand posts the ongoing notification and repeats both
 * registrations, which the flags turn into no-ops once they are done. onTaskRemoved sets an alarm
 * that starts the service again after the app is swiped from recents, and onDestroy unregisters
 * both receivers.
 */
@file:JvmName("AppForegroundServiceKt")

package com.norrezo.magic.deskComponent.configure

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.component.BatteryReceiver
import com.norrezo.magic.homepage.HomePageActivity
import java.util.concurrent.TimeUnit

class AppForegroundService : Service() {

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "CHANNEL_ID"
        private const val NOTIFICATION_CHANNEL_NAME = "CHANNEL_NAME"
        private const val FOREGROUND_ID = 1001

        /**
         * Assigned in onCreate and cleared in onDestroy.
         */
        var instance: AppForegroundService? = null
            /**
             * Only this class writes it. onDestroy clears it only while it still points to that
             * same instance, so a late destroy of an older instance cannot wipe a newer one's
             * reference.
             */
            private set
    }

    private var screenStateReceiver: ScreenStateReceiver? = null//监听亮/息屏广播
    /**
     * Set only after registerReceiver and reset only by unRegisterScreenStateReceiver, so calls
     * from both onCreate and onStartCommand register the receiver once.
     */
    private var isScreenStateReceiverRegistered = false

    private var isBatteryReceiverRegistered = false
    private var batteryReceiver: BatteryReceiver? = null//监听电池改变广播

    override fun onBind(intent: Intent?): IBinder? = null
    override fun onCreate() {
        super.onCreate()

        instance = this
        createNotificationChannel()
        registerScreenStateReceiver()
        registerBatteryReceiverWhenNeed(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification: Notification = buildNotification()

        // The foreground type comes from the starting intent's extra. The intent is null when the
        // system recreates the sticky service, and the alarm intent from onTaskRemoved carries no
        // extra, so in both cases the type passed is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ServiceCompat.startForeground(
                this,
                FOREGROUND_ID,
                notification,
                intent?.getIntExtra("foregroundServiceType", 0) ?: 0
            )
        } else {
            startForeground(FOREGROUND_ID, notification)
        }

        // After onCreate the screen call does nothing. The battery check, however, re-reads the
        // widget cache on every start and can register the receiver once a battery widget has been
        // added.
        registerScreenStateReceiver()
        registerBatteryReceiverWhenNeed(this)

        // START_STICKY asks the system to recreate the service after its process is killed, and it
        // then calls onStartCommand with a null intent.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()

        unRegisterScreenStateReceiver()
        unRegisterBatteryReceiver()
        if (instance === this) {
            instance = null
        }
    }

    private fun createNotificationChannel() {
        // Channels exist only on Android 8.0 and later. Creating one whose id already exists makes
        // no duplicate, so this can run on each onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Channel for foreground service notifications"
            }
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }

    }

    private fun buildNotification(): Notification {
        val intent = Intent(this, HomePageActivity::class.java)
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val stopIntent = Intent(this, StopServiceReceiver::class.java)
        val stopPendingIntent =
            PendingIntent.getBroadcast(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE)

        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle("麦禾壁纸桌面组件")
            .setContentText("请保留该通知，以保证桌面组件数据正常更新")
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    /**
     * Runs when the user swipes the app out of recent tasks. The alarm set below starts this
     * service again.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        Log.e("TAG", "onTaskRemoved: 用户从最近任务划掉应用")

        // From Android 8.0 a background app cannot start a plain service, so getForegroundService
        // is used. The service it starts must then call startForeground, which onStartCommand
        // does.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(
                this,
                1,
                Intent(this, AppForegroundService::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getService(
                this,
                1,
                Intent(this, AppForegroundService::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        // For apps targeting Android 12+, setExact needs the exact-alarm permission, so this
        // branch asks for a window instead: 60 000 ms long, starting 5 000 ms from now.
        // ELAPSED_REALTIME does not wake a sleeping device; the alarm is delivered at the next
        // wake.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.setWindow(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 5000,
                TimeUnit.MINUTES.toMillis(1),
                pendingIntent
            )
        } else {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.setExact(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 5000,
                pendingIntent
            )
        }
        super.onTaskRemoved(rootIntent)
    }

    /**
     * This has to be done at runtime because screen on/off broadcasts are not delivered to
     * receivers declared in the manifest.
     */
    private fun registerScreenStateReceiver() {
        if (!isScreenStateReceiverRegistered) {
            if (screenStateReceiver == null) {
                screenStateReceiver = ScreenStateReceiver()
            }
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
            }
            registerReceiver(screenStateReceiver, intentFilter)
            isScreenStateReceiverRegistered = true
        }
    }

    /**
     * Clears both the receiver and the flag, so the next register call builds a fresh receiver.
     * When nothing is registered, it only resets the flag.
     */
    private fun unRegisterScreenStateReceiver() {
        screenStateReceiver?.let {
            unregisterReceiver(it)
            screenStateReceiver = null
        }
        isScreenStateReceiverRegistered = false
    }

    /**
     * Registers the battery receiver only when the cached list has a bean whose widgetType is in
     * WidgetConfig.battery_Array and whose widgetId is neither 0 nor -1. The return exits at the
     * first match. A missing or empty cache registers nothing and never unregisters an existing
     * receiver. context is used only to read the cache.
     */
    fun registerBatteryReceiverWhenNeed(context: Context) {
        if (CacheConfig.isHaveCache(context, CacheConfig.MY_WIDGET_LIST)) {
            CacheConfig.read<WidgetCustomBean>(context, CacheConfig.MY_WIDGET_LIST)?.let { data ->
                if (data.isNotEmpty()) {
                    data.forEach { bean ->
                        if (bean.widgetType in WidgetConfig.battery_Array && bean.widgetId != 0 && bean.widgetId != -1) {
                            registerBatteryReceiver()
                            return
                        }
                    }
                }
            }
        }
    }

    fun registerBatteryReceiver() {
        if (!isBatteryReceiverRegistered) {
            if (batteryReceiver == null) {
                batteryReceiver = BatteryReceiver()
            }
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_BATTERY_CHANGED)
            }

            registerReceiver(batteryReceiver, intentFilter)
            isBatteryReceiverRegistered = true
        }
    }

    fun unRegisterBatteryReceiver() {
        batteryReceiver?.let {
            unregisterReceiver(it)
            batteryReceiver = null
        }
        isBatteryReceiverRegistered = false
    }
}
