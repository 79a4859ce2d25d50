/*
 * Creates a high-importance notification channel and posts a notification that opens
 * HomePageActivity when tapped. Both functions use the channel id "magicapp_channel_id". On
 * Android 8.0 and later, createHighPriorityChannel must therefore run before
 * sendOpenVipNotification, or the notification is not shown. If notification permission is
 * missing, the user gets a toast instead.
 */
package com.norrezo.magic.util

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.norrezo.magic.R
import com.norrezo.magic.homepage.HomePageActivity

fun createHighPriorityChannel(context: Context){
    // Channels exist only from API 26, so on earlier versions this block is skipped and the
    // notification's own priority applies.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val name = "麦禾壁纸通知"
        val descriptionText = "弹窗通知渠道"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel("magicapp_channel_id", name, importance).apply {
            description = descriptionText
            // 开启震动和灯光效果
            enableLights(true)
            lightColor = Color.RED
            enableVibration(true)
        }
        val notificationManager: NotificationManager =
            context.getSystemService(NotificationManager::class.java) as NotificationManager
        // Creating a channel whose id already exists does not reset its importance, so repeated
        // calls do no harm.
        notificationManager.createNotificationChannel(channel)
    }
}


fun sendOpenVipNotification(context: Context) {
    val intent = Intent(context, HomePageActivity::class.java).apply {
        // NEW_TASK lets the activity start from a context that is not an activity.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // The fixed request code 0 with an identical intent means the same PendingIntent is reused on
    // every call.
    val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        intent,
        PendingIntent.FLAG_IMMUTABLE
    )
    val builder = NotificationCompat.Builder(context, "magicapp_channel_id")
        .setContentTitle("麦禾壁纸会员到期")
        .setContentText("点击进入应用，解锁我的组件")
        .setSmallIcon(R.mipmap.ic_logo)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setDefaults(-1)
        // 点击通知后打开首页
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
    if (ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // Without the permission the notification is never posted, and only a long toast is shown.
        Toast.makeText(context, "请打开应用通知权限，保证功能的正常使用", Toast.LENGTH_LONG).show()
        return
    }
    // The fixed id 1 means a later call replaces an earlier notification that is still showing,
    // instead of adding a second one.
    NotificationManagerCompat.from(context).notify(1, builder.build())
}
