/*
 * Enqueues StartForegroundServiceWorker through WorkManager under a fixed unique name; with
 * ExistingWorkPolicy.KEEP, a call while that work is still pending or running adds nothing new.
 */
package com.norrezo.magic.deskComponent.configure

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

object WorkerTool {

    /**
     * 通过 WorkManager 启动前台服务，保证桌面组件数据能够更新
     */
    fun runStartForegroundServiceWorker(context: Context) {
        val request = OneTimeWorkRequest.Builder(StartForegroundServiceWorker::class.java).build()
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniqueWork("StartForegroundServiceWorker", ExistingWorkPolicy.KEEP, request)
    }
}
