/*
 * Starts AppForegroundService from any context, but only when it is not already running and the
 * foreground-service permission is granted. On Android 12+ it requests the media playback
 * foreground type through an intent extra that onStartCommand reads.
 */
@file:JvmName("AppForegroundServiceKt")

package com.norrezo.magic.deskComponent.configure

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat

fun startAppForegroundService(context: Context) {
    // Any exception from the check or the start is caught and dropped, so the caller gets no
    // signal of whether the service started.
    runCatching {
        if (!isServiceRunning(context, AppForegroundService::class.java)) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.FOREGROUND_SERVICE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val intent = Intent(context, AppForegroundService::class.java).apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        putExtra(
                            "foregroundServiceType",
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                        )
                    }
                }
                ContextCompat.startForegroundService(context, intent)
            }
        }
    }
}

@Suppress("DEPRECATION")
fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Since Android 8.0, getRunningServices returns only the caller's own services, which is
    // enough here because only this app's class name is compared. Int.MAX_VALUE removes the cap on
    // the number of results.
    for (service in manager.getRunningServices(Int.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            Log.e("TAG", "isServiceRunning: ${serviceClass.simpleName} 正在运行")
            return true
        }
    }
    return false
}
