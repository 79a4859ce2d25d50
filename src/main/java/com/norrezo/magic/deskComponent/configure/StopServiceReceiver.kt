/*
 * Stops AppForegroundService on every broadcast this receiver gets; the intent and its action are
 * never read.
 */
package com.norrezo.magic.deskComponent.configure

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 停止桌面组件前台服务
 */
class StopServiceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        context.stopService(Intent(context, AppForegroundService::class.java))
    }
}
